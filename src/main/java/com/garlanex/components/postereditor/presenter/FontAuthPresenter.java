/*
 * Checks whether the fonts a poster needs are available by handing the work to a new
 * UndownloadFontsPresenter on every check. The view and controller come from attachView, and the
 * last-page and auto-download options come from their setters. All of them are copied into the new
 * presenter when checkAuth runs, so they must be set beforehand. detachView releases the current
 * font presenter.
 */
package com.garlanex.components.postereditor.presenter;

import com.common.base.template.bean.Font;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.EditorControllerImpl;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.model.EditorModel;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class FontAuthPresenter {
    private Disposable disposable;
    private UndownloadFontsPresenter mUndownladFontsPresenter;

    private EditorControllerImpl mEditorController;
    private IEditorView mEditorView;

    private final ProjectData mResult;
    private final EditorModel mProject;
    private final boolean mFromTemplate;
    private boolean mIsCheckLastPage;
    private boolean isAutoDownload;

    public FontAuthPresenter(final EditorModel editorModel, ProjectData result, boolean fromTemplate) {
        mResult = result;
        mProject = editorModel;
        mFromTemplate = fromTemplate;
    }

    public void attachView(IEditorView editorView, final EditorControllerImpl editorController) {
        mEditorView = editorView;
        mEditorController = editorController;
    }

    public void checkAuth() {
        // Passes true for enableUse, so font use is enabled for this check.
        checkFonts(mResult, mProject, mFromTemplate, true);
    }

    /**
     * Takes the fonts the previous presenter already showed in its dialog before releasing it, so
     * a repeated check knows which fonts the user has already seen.
     */
    private void checkFonts(final ProjectData result, final EditorModel data, final boolean fromTemplate, final boolean enableUse) {
        List<Font> shownInDialog = null;
        if (mUndownladFontsPresenter != null) {
            shownInDialog = mUndownladFontsPresenter.fontsShownInDialog();
            mUndownladFontsPresenter.release();
        }
        mUndownladFontsPresenter = new UndownloadFontsPresenter(mEditorView, mEditorController, enableUse);
        mUndownladFontsPresenter.setFontsShownInPreviousDialog(shownInDialog);
        mUndownladFontsPresenter.setCheckLastPage(mIsCheckLastPage);
        mUndownladFontsPresenter.setAutoDownload(isAutoDownload);
        // Fonts are checked from the model when the work has no event id yet or was opened from a
        // template; otherwise they are checked from the parsed project data.
        if (data.getEventId() == null || fromTemplate) {
            mUndownladFontsPresenter.checkTemplateFonts(data);
            return;
        }
        mUndownladFontsPresenter.checkProjectFonts(result);
    }


    public void setCheckLastPage(boolean mIsCheckLastPage) {
        this.mIsCheckLastPage = mIsCheckLastPage;
    }

    public void detachView() {
        if (mUndownladFontsPresenter != null) {
            mUndownladFontsPresenter.release();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setAutoDownload(boolean isAutoDownload) {
        this.isAutoDownload = isAutoDownload;
    }
}
