/*
 * Works out which fonts a template or project needs but has not downloaded yet, then either shows
 * them in a download dialog or downloads them directly. checkTemplateFonts starts two missions,
 * one for template fonts and one for member fonts, while checkProjectFonts(ProjectData) starts
 * only the member one. Each callback increments mResponseCount and calls setupFonts, which in
 * template mode waits until both replies are in. setupFonts builds the candidate set and passes it
 * to the private checkProjectFonts, which checks font files on disk in an Rx chain and hands the
 * result to showFontDialog. showFontDialog filters the list through PublicResource and updates the
 * view, and release cancels both missions and disposes both subscriptions.
 */
package com.garlanex.components.postereditor.presenter;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.common.base.template.bean.Font;
import com.garlanex.components.CrashReport;
import com.garlanex.components.common.mission.BaseDataMission;
import com.garlanex.components.h5editor.utils.PathAndPerformanceTrack;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.IEditorView;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.mission.MemberFontMission;
import com.garlanex.components.postereditor.mission.TemplateFontsMission;
import com.garlanex.components.postereditor.mission.TemplatePayList;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.resource.DownloadService;
import com.garlanex.components.postereditor.resource.PublicResource;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.util.rx.RxSchedulers;
import com.garlanex.components.util.rx.RxUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UndownloadFontsPresenter
{
    private static final String TAG = "UndownloadFontsPresenter";
    private IEditorView mUndownloadFontView;
    private boolean mEnableUse;
    private EditorController mEditorController;
    /**
     * Replaced by the response's own list in the template callback, and reset to a new empty list
     * in project mode.
     */
    private List<Font> mTemplateFonts = null;
    /**
     * Replaced by the response's own list in the member callback whenever that list is non-null.
     */
    private List<Font> mMemberFonts = null;
    private TemplateFontsMission mTemplateFontsMission; //模板的字体
    private MemberFontMission mMemberFontMission; //会员的字体
    /**
     * Reset to 0 in setupFonts once a merge runs; in template mode a merge needs it to reach 2.
     */
    private int mResponseCount = 0; //请求到的数量
    /**
     * A reused LinkedHashSet that keeps insertion order. It is cleared and refilled on every merge
     * and passed to the file check by reference, so that check edits it in place.
     */
    private Set<Font> mDownloadFonts;
    /**
     * Set only when a dialog is actually shown, never in auto mode.
     */
    private List<Font> mFontsShownInDialog = null;//本次弹窗显示的字体

    private boolean mIsFromProject;
    private ProjectData mProjectData;

    private boolean isAutoDownload; // 是否自动下载（直接下载字体，不展示弹窗）

    private Disposable mDisposable;
    private Disposable mCheckFontsDisposable;

    private boolean mIsCheckLastPage; //为true时不合并模板字体


    public UndownloadFontsPresenter(IEditorView view, EditorController controller, boolean enableUse) {
        mUndownloadFontView = view;
        mEditorController = controller;
        mTemplateFontsMission = new TemplateFontsMission();
        mTemplateFonts = new ArrayList<>();
        mMemberFontMission = new MemberFontMission();
        mMemberFonts = new ArrayList<>();
        mEnableUse = enableUse;
    }


    /**
     * Loads nothing when both the template id and the "json_url" extra are empty; otherwise the
     * result arrives later through the two callbacks.
     */
    public void checkTemplateFonts(EditorModel model) {
        mIsFromProject = false;
        String tid = model.getTemplateId();
        String jsonUrl = (String) model.getExtraData().get("json_url");
        if (TextUtils.isEmpty(tid) && TextUtils.isEmpty(jsonUrl)) {
            return;
        }
        mTemplateFontsMission.setJsonUrl(jsonUrl);
        mTemplateFontsMission.setTemplateId(tid);
        // Both missions load in parallel, and the order of their replies does not matter because
        // setupFonts merges only after the second one.
        mTemplateFontsMission.load(mTemplateFontCallback);
        mMemberFontMission.load(mMemberFontCallback);
    }

    /**
     * In project mode setupFonts runs on the member reply alone, with the template list emptied,
     * and it checks the given data instead of the controller's project.
     */
    public void checkProjectFonts(ProjectData data) {
        mIsFromProject = true;
        mProjectData = data;
        mTemplateFonts = new ArrayList<>(); // 项目不请求模板字体
        mMemberFontMission.load(mMemberFontCallback);
    }

    // 在后台线程筛选字体
    private void checkProjectFonts(final ProjectData data, final Set<Font> templateFonts) {
        // The disposable is kept so release can stop the check. On error the throwable is printed
        // and reported to CrashReport, and no dialog is shown.
        mCheckFontsDisposable = Observable.just(data)
                .map(new Function<ProjectData, List<Font>>() {
                    @Override
                    public List<Font> apply(ProjectData projectData) throws Exception {
                        // 查询
                        List<Font> fonts = EditorHelper.findFonts(data, mIsCheckLastPage);
                        // 加入模板提供的字体
                        Set<Font> undlFs;
                        if (mIsCheckLastPage) {
                            undlFs = new HashSet<>(); // 只显示本次查到的未下载字体
                        } else { // 保留已有的未下载字体
                            // This is the same instance as mDownloadFonts, so the loop below edits
                            // the presenter's set directly.
                            undlFs = templateFonts;
                            if (undlFs == null) {
                                undlFs = new HashSet<>();
                            }
                        }

                        //逐个检查字体是否已下载
                        for (Font f : fonts) {
                            // A font without an id number is left out entirely and is neither
                            // added nor removed.
                            if (TextUtils.isEmpty(f.getFontIdNo())) {
                                continue;
                            }
                            // A font found on disk is removed even if the template listed it, and
                            // a missing one is added. Example: set {A}, project uses A (missing)
                            // and D (on disk), result [A]; if A were on disk, the result would be
                            // [].
                            File file = PublicResource.getFontFile(f);
                            if(file != null && file.exists()) {
                                undlFs.remove(f);
                            } else {
                                undlFs.add(f);
                            }
                        }
                        // 逐个检查字体 - 结束
                        return new ArrayList<>(undlFs);
                    }
                }).compose(RxSchedulers.<List<Font>>applyObservableAsync())
                .subscribe(new Consumer<List<Font>>() {
                    @Override
                    public void accept(List<Font> fonts) throws Exception {
                        // The list follows the set's iteration order, which in last-page mode
                        // comes from an unordered HashSet.
                        showFontDialog(fonts);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        CrashReport.postCatchedException(throwable);
                    }
                });
    }

    // 模板字体和会员字体请求结束后进行合并
    private void setupFonts() {
        // Template mode waits for both mission replies, while project mode merges on each reply
        // because only the member mission runs.
        if(!mIsFromProject && mResponseCount < 2 ) {
            return;
        }
        mResponseCount = 0;
        if (mDownloadFonts == null) {
            mDownloadFonts = new LinkedHashSet<>();
        }
        mDownloadFonts.clear();

        // The net effect is template fonts minus member fonts, by Font equality. Example: template
        // {A,B} and member {B,C} leave {A}.
        mDownloadFonts.addAll(mTemplateFonts); // 模板指定的字体
        mDownloadFonts.addAll(mMemberFonts); // 会员字体
        mDownloadFonts.removeAll(mMemberFonts); // 去除会员字体

        // Falls back to the controller's project when none was passed in through
        // checkProjectFonts(ProjectData).
        checkProjectFonts(mProjectData == null ? mEditorController.getProjectData() : mProjectData, mDownloadFonts);
    }

    /**
     * The background step reads this flag when it runs, so it has to be set before a check starts
     * to affect that check.
     */
    public void setCheckLastPage(boolean checkLastPage) {
        mIsCheckLastPage = checkLastPage;
    }

    private void showFontDialog(final List<Font> downloadFonts){

        // A null observable leaves the UI untouched.
        Observable<List<Font>> observable = PublicResource.getUndownloadFonts(downloadFonts);
        if(observable != null) {
            observable.subscribe(new Observer<List<Font>>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Kept so release can dispose it and stop delivery.
                    mDisposable = d;
                }

                @Override
                public void onNext(List<Font> notDlFonts) {
                    // Skips the update when the previous dialog already listed every font in this
                    // result, so the same fonts are not offered twice.
                    if(mFontsShownInPreviousDialog != null && mFontsShownInPreviousDialog.containsAll(notDlFonts)) {
                        return;
                    }
                    // When nothing is left to download, only a tracking event is sent.
                    if (notDlFonts.size() == 0) {
                        PathAndPerformanceTrack.getInstance().
                                track("editor_font_popup_done", 0L, "", "无");
                    } else if(mUndownloadFontView != null) {
                        if (!isAutoDownload) {
                            mUndownloadFontView.showFontDownloadDialog(notDlFonts);
                            mFontsShownInDialog = notDlFonts;
                        } else {
                            // Auto mode starts one download per font with empty callbacks, so
                            // results and errors are not reported back here.
                            for (Font notDlFont : notDlFonts) {
                                DownloadService.getInstance().downloadTypeface(notDlFont, new ResourceCallback<Typeface>() {
                                    @Override
                                    public void onComplete(Typeface typeface) {

                                    }

                                    @Override
                                    public void onError(String msg, int errCode) {

                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Null until a dialog has been shown. Callers can pass the list back through
     * setFontsShownInPreviousDialog to suppress a repeat.
     */
    public List<Font> fontsShownInDialog() {
        return mFontsShownInDialog;
    }

    private List<Font> mFontsShownInPreviousDialog = null; //上次弹窗显示的字体
    public void setFontsShownInPreviousDialog(List<Font> mFontsShownInPreviousDialog) {
        this.mFontsShownInPreviousDialog = mFontsShownInPreviousDialog;
    }

    /**
     * The missions are nulled here, so the check methods must not be called after release.
     */
    public void release() {
        mUndownloadFontView = null;

        if (mTemplateFontsMission != null) {
            mTemplateFontsMission.cancel();
            mTemplateFontsMission = null;
        }
        if (mMemberFontMission != null) {
            mMemberFontMission.cancel();
            mMemberFontMission = null;
        }
        RxUtil.unSubscribe(mDisposable, mCheckFontsDisposable);
    }

    private final BaseDataMission.Callback<TemplatePayList> mMemberFontCallback =
            new BaseDataMission.Callback<TemplatePayList>() {
                @Override
                public void onLoadSuccess(TemplatePayList mFonts) {
                    // The count goes up on success and on error alike, so a failed mission still
                    // lets the merge run.
                    mResponseCount+=1;
                    mMemberFonts.clear();
                    if (mFonts != null) {
                        if (mFonts.fonts != null) {
                            // Takes the response's own list. A null payload or a null fonts field
                            // leaves the cleared list, which means no member fonts.
                            mMemberFonts = mFonts.fonts;
                        }
                    }
                    setupFonts();
                }

                @Override
                public void onLoadError(int errorCode, String message) {
                    mResponseCount+=1;
                    mMemberFonts.clear();
                    setupFonts();
                    CrashReport.postCatchedException(new RuntimeException(message));

                }
            };

    /**
     * Mirrors the member callback for the template list. It is used only in template mode, because
     * checkProjectFonts(ProjectData) does not load template fonts.
     */
    private final BaseDataMission.Callback<TemplatePayList> mTemplateFontCallback =
            new BaseDataMission.Callback<TemplatePayList>() {
                @Override
                public void onLoadSuccess(TemplatePayList mFonts) {
                    mResponseCount+=1;
                    mTemplateFonts.clear();
                    if (mFonts != null) {
                        if (mFonts.fonts != null) {
                            mTemplateFonts = mFonts.fonts;
                        }
                    }
                    setupFonts();
                }

                @Override
                public void onLoadError(int errorCode, String message) {
                    mResponseCount+=1;
                    mTemplateFonts.clear();
                    setupFonts();
                    CrashReport.postCatchedException(new RuntimeException(message));
                }
            };

    /**
     * Switches showFontDialog from showing the dialog to downloading directly; the flag is read
     * each time a result arrives.
     */
    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }
}
