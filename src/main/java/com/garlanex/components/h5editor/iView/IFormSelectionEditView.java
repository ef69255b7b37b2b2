/*
 * View contract for a selection field's settings. The least, most, selection and show counts are
 * each given as text, each with its own int visibility setter. It also takes the title and the
 * delete button's visibility and enablement.
 */
package com.garlanex.components.h5editor.iView;

import com.garlanex.components.base.IBaseView;

public interface IFormSelectionEditView extends IBaseView {
    void setTitle(String title);

    void setLeastNum(String check);

    void setLeastNumTips(String checkTips);

    void setMostNum(String check);

    void setMostNumTips(String checkTips);

    void setSelectionNum(String checkCount);

    void setLeastVisibility(int type);

    void setMostVisibility(int type);

    void setSelectionNumVisibility(int type);

    void setDeleteVisibility(int visibility);

    void setDeleteEnable(boolean deletable);

    void setShowNum(String checkTips);

    void setShowNumVisibility(int type);
}
