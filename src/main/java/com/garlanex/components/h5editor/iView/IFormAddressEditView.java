/*
 * View contract for editing an address form field. The presenter sets the title, the checked state
 * and text of the province, city and county parts, the detail-address checked state, delete state
 * and required flag.
 */
package com.garlanex.components.h5editor.iView;

import com.garlanex.components.base.IBaseView;

public interface IFormAddressEditView extends IBaseView {
    void setTitle(String text);

    void setProvinceChecked(boolean check);

    void setProvince(String province);

    void setCityChecked(boolean check);

    void setCity(String city);

    void setCountryChecked(boolean check);

    void setCounty(String country);

    void setDetailAddressChecked(boolean check);

    void setDeleteVisibility(int visibility);

    void setDeleteEnable(boolean deletable);

    void setRequireFlag(boolean require);
}
