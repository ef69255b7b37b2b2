/*
 * Builds the editor's bottom toolbar. Each entry clears the drawer's back state through
 * EditorDrawerBottomController and then either swaps the drawer to a panel (text, material, photo,
 * background, template search, interaction, template setting) or acts directly, as the add-page
 * entry does. Most entries hide the floating button as they go. Most entries first look up the
 * EditorController through EditorHelper and return early when none exists for the context. The
 * photo entry wires three selection listeners that turn a chosen picture into a local file,
 * uploading or downloading it when needed, then add it with AddElementHelper.addNewImage. setType,
 * setAlias and setMaxPage show or hide entries for the project's edit type and page count; init
 * calls them once when a project already exists.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.common.platform.images.UserImageManager;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.image.ImageEditorConfigView;
import com.garlanex.components.postereditor.editor.image.AddElementHelper;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.postereditor.ui.view.InteractionBottomView;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.util.DialogUtil;
import com.garlanex.components.util.EditorTrackUtil;
import com.garlanex.components.util.model.BaseDataModel;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class EditorBottomOperationView extends LinearLayout{
    public EditorBottomOperationView(Context context) {
        this(context, null);
    }

    public EditorBottomOperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors funnel here with null attributes and style 0. init inflates and
     * wires the toolbar, and only then is the divider looked up. The divider is shown only when
     * the host context is PosterEditorActivity.
     */
    public EditorBottomOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        if (getContext() instanceof PosterEditorActivity) {
            findViewById(R.id.divider).setVisibility(VISIBLE);
        }
    }


    /**
     * Page indicator container. setMaxPage hides it when the project allows a single page, and it
     * gets its click handler from setPageLayoutClickListener.
     */
    private View mPageLayout;

    /**
     * Holds the current page number written by setPageNum.
     */
    private TextView mPageNumTx;

    /**
     * Inflates the layout into this view, so every findViewById in this class resolves against the
     * inflated children. It must run before any setter here is used.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_editor_bottom_operation, this);

        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.new_editor_bottom_background));

        mPageLayout = findViewById(R.id.pager);
        mPageNumTx = (TextView) findViewById(R.id.page_num);

        // Opens the text combination panel with the order shared by the panel entries: clearBack,
        // then changeShowingLayout, then toggleFab(false). The tracking call reads the project, so
        // the null check has to come first.
        findViewById(R.id.img_text).setOnClickListener(v -> {
            if (EditorHelper.get(getContext()) == null) {
                return;
            }

            EditorButtonTrackUtils.getInstance().setAddText();

            EditorDrawerBottomController.get(getContext()).clearBack();

            EditorDrawerBottomController.get(getContext()).changeShowingLayout(TextCombinationBottomView.class);

            EditorDrawerBottomController.get(getContext()).toggleFab(false);


            EditorTrackUtil.editorMaterialPanelShow(EditorHelper.get(getContext()).getProject(), "文本");
        });

        findViewById(R.id.img_material).setOnClickListener(v -> {
            if (EditorHelper.get(getContext()) == null) {
                return;
            }

            EditorButtonTrackUtils.getInstance().setAddMaterial();
            EditorDrawerBottomController.get(getContext()).clearBack();


            EditorHelper.get(v.getContext());

            MaterialLibBottomView bottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(MaterialLibBottomView.class);

            EditorDrawerBottomController.get(getContext()).toggleFab(false);

            EditorTrackUtil.editorMaterialPanelShow(EditorHelper.get(getContext()).getProject(), "素材");
        });

        // Unlike most entries, this one opens its panel without checking for an EditorController.
        // Each listener below checks for it just before adding the image instead.
        findViewById(R.id.img_image).setOnClickListener(v -> {

            EditorButtonTrackUtils.getInstance().setAddPhoto();
            EditorDrawerBottomController.get(getContext()).clearBack();

            final PhotoSelectEditorBottomView photoSelectBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(PhotoSelectEditorBottomView.class);

            // The phone folder grid lives inside the photo panel's layout, so it can only be found
            // after that panel has been shown.
            final MobileFolderGridBottomView mobileFolderGridBottomView = photoSelectBottomView.findViewById(R.id.layout_phone_add);

            // The request code is handed to the phone folder grid for its camera request.
            mobileFolderGridBottomView.setRequestCameraCode(ImageEditorConfigView.REQUEST_CAMERA_ADD);
            // Phone pictures go through UserImageManager.addImageAsync, which returns both a local
            // path and a remote url for the new image element.
            photoSelectBottomView.setPhonePictureSelectedListener(url -> {
                // Only GIFs are size-checked, against 5 * 1024 * 1024 = 5,242,880 bytes. A 6 MB
                // GIF stops here with a toast. A GIF path with no existing file, or any non-GIF,
                // passes on.
                if (url.toLowerCase().endsWith(".gif")) {
                    File file = new File(url);
                    if (file.exists() && file.length() > 5 * 1024 * 1024) {
                        //File is too large will not be selected.
                        ToastUtil.showNormalMessage("Gif图片过大");
                        return;
                    }
                }

                DialogUtil dialogUtil = new DialogUtil(getContext());
                UserImageManager.addImageAsync(url, 0L).subscribe(new Observer<BaseDataModel<UserImageManager.UserImage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is kept in a field so the progress dialog's cancel
                        // callback can dispose it. A later pick overwrites the field with the new
                        // subscription.
                        mAddPhotoD = d;
                        dialogUtil.showProgressDialog((dialog1) -> {
                            RxUtil.unSubscribe(mAddPhotoD);
                        });

                    }

                    @Override
                    public void onNext(BaseDataModel<UserImageManager.UserImage> imageBaseDataModel) {
                        // The dialog is hidden before the null checks, so a response without data
                        // ends the spinner and adds nothing.
                        dialogUtil.hideProgressDialog();
                        if (imageBaseDataModel != null) {
                            UserImageManager.UserImage result = imageBaseDataModel.getData();
                            if (result != null) {
                                // The editor is looked up again here rather than captured earlier,
                                // because it may have gone away while the upload ran.
                                if (EditorHelper.get(getContext()) == null) {
                                    return;
                                }
                                dialogUtil.hideProgressDialog();
                                AddElementHelper.addNewImage(EditorHelper.get(getContext()), result.localPath, result.url,false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An upload error only closes the progress dialog; no message is shown on
                        // this path.
                        dialogUtil.hideProgressDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            });

            // Pictures from the user's own library arrive as a value that ApiUrl.buildImageUrl
            // turns into a URL. Remote URIs are downloaded to a file first; any other URI is added
            // straight from its path.
            photoSelectBottomView.setMyImageSelectedListener((url) -> {
                Uri sourceUri = Uri.parse(ApiUrl.buildImageUrl(url, 0));
                if (EditorHelper.isRemoteUri(sourceUri)) {
                    DialogUtil dialogUtil = new DialogUtil(getContext());
                    ProjectFilesManager.loadFile(sourceUri.toString()).subscribe(new Observer<File>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Same disposable pattern as the phone path, except that this cancel
                            // callback also dismisses the dialog itself before disposing.
                            mAddMineD = d;
                            dialogUtil.showProgressDialog((dialog1) -> {
                                dialog1.dismiss();
                                RxUtil.unSubscribe(mAddMineD);
                            });
                        }

                        @Override
                        public void onNext(File file) {
                            // Only a non-null file hides the dialog and adds the image. The
                            // downloaded file supplies the local path, and the built URL is kept
                            // as the element's source.
                            if (file != null) {
                                dialogUtil.hideProgressDialog();
                                if (EditorHelper.get(getContext()) == null) {
                                    return;
                                }
                                AddElementHelper.addNewImage(EditorHelper.get(getContext()), file.getPath(), sourceUri.toString(), false);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed download closes the dialog and shows the download-failed
                            // message.
                            dialogUtil.hideProgressDialog();
                            ToastUtil.showFailMessage(R.string.text_image_donwload_failed);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    if (EditorHelper.get(getContext()) == null) {
                        return;
                    }
                    // For a non-remote URI, the URI's path serves as the local file and its full
                    // string as the source.
                    AddElementHelper.addNewImage(EditorHelper.get(getContext()), sourceUri.getPath(), sourceUri.toString(), false);
                }
            });

            // Category pictures arrive as a ready URL, so they are checked for remoteness without
            // a build step.
            photoSelectBottomView.setCatePictureSelectedListener((url) -> {
                Uri uri = Uri.parse(url);
                if (EditorHelper.isRemoteUri(uri)) {
                    final DialogUtil dialogUtil = new DialogUtil(getContext());
                    ProjectFilesManager.loadFile(url).subscribe(new Observer<File>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // This subscription gets its own field so that cancelling one kind of
                            // download never disposes another.
                            mAddCateD = d;
                            dialogUtil.showProgressDialog((dialog) -> {
                                dialog.dismiss();
                                RxUtil.unSubscribe(mAddCateD);
                            });

                        }

                        @Override
                        public void onNext(File file) {
                            if (file != null) {
                                dialogUtil.hideProgressDialog();
                                if (EditorHelper.get(getContext()) == null) {
                                    return;
                                }
                                AddElementHelper.addNewImage(EditorHelper.get(getContext()), file.getPath(), uri.toString(), false);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialogUtil.hideProgressDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    if (EditorHelper.get(getContext()) == null) {
                        return;
                    }
                    final EditorController editorController = EditorHelper.get(getContext());
                    AddElementHelper.addNewImage(editorController, uri.getPath(), uri.toString(), false);
                }
            });

            // Runs once per click on the photo entry, after all three listeners are set.
            EditorDrawerBottomController.get(getContext()).toggleFab(false);
        });

        findViewById(R.id.effect_button).setOnClickListener((v) -> {
        });
        // Opens the background panel. The project is read afterwards for tracking, which is why
        // the null check comes first.
        findViewById(R.id.background_layout).setOnClickListener((v) -> {

            if (EditorHelper.get(getContext()) == null) {
                return;
            }

            EditorButtonTrackUtils.getInstance().setReplaceBackground();
            EditorDrawerBottomController.get(getContext()).clearBack();

            BgSmallBottomView bgSmallBottomView = EditorDrawerBottomController.get(getContext()).changeShowingLayout(BgSmallBottomView.class);

            EditorDrawerBottomController.get(getContext()).toggleFab(false);

            EditorTrackUtil.editorMaterialPanelShow(EditorHelper.get(getContext()).getProject(), "背景");
        });


        // Template search needs both a project and an Activity context; if either is missing, the
        // click is ignored before the drawer is touched. Unlike most entries, this one leaves the
        // floating button as it was.
        findViewById(R.id.add_format_layout).setOnClickListener(view -> {
            if (EditorHelper.get(getContext()) == null) {
                return;
            }
            EditorButtonTrackUtils.getInstance().setReplaceModel();
            final EditorController editorController = EditorHelper.get(getContext());
            EditorModel model = editorController.getProject();

            if (model == null) {
                return;
            }
            if (!(getContext() instanceof Activity)) {
                return;
            }
            EditorDrawerBottomController.get(getContext()).clearBack();

            model.getTemplateId();
            model.getEnableLease();

            EditorDrawerBottomController.get(getContext()).changeShowingLayout(H5TemplateSearchView.class);

        });

        //互动
        findViewById(R.id.interaction_layout).setOnClickListener((v) -> {
            // Opens the interaction panel without an EditorController check, since nothing in this
            // handler reads the project.
            EditorButtonTrackUtils.getInstance().setAddInteract();
            EditorDrawerBottomController.get(getContext()).clearBack();
            EditorDrawerBottomController.get(getContext()).changeShowingLayout(InteractionBottomView.class);
            EditorDrawerBottomController.get(getContext()).toggleFab(false);
        });

        // Adds a page immediately through AddElementHelper.addPage instead of opening a panel. The
        // key-operation tracking call is recorded before the page is added.
        findViewById(R.id.add_page_layout).setOnClickListener((v) -> {
            if (EditorHelper.get(getContext()) == null) {
                return;
            }

            EditorButtonTrackUtils.getInstance().setAddPage();

            EditorDrawerBottomController.get(getContext()).clearBack();

            final EditorController editorController = EditorHelper.get(getContext());
            EditorTrackUtil.editorKeyOperation(editorController.getProject(), "操作页面管理");
            AddElementHelper.addPage(editorController);
            EditorDrawerBottomController.get(getContext()).toggleFab(false);
        });

        // This entry starts hidden (see the hideView call below) and becomes reachable only after
        // setAlias receives a non-empty alias.
        findViewById(R.id.add_template_layout).setOnClickListener((v) -> {

            EditorButtonTrackUtils.getInstance().setReplaceModel();

            EditorDrawerBottomController.get(getContext()).clearBack();

            EditorDrawerBottomController.get(getContext()).changeShowingLayout(TemplateSettingView.class);

        });

        findViewById(R.id.fl_timeline_layout).setOnClickListener(v -> {
            EditorDrawerBottomController.get(getContext()).clearBack();
            showTimelineView();
        });

        //隐藏添加模板入口
        hideView(R.id.add_template_layout);

        // The initial setup runs only when a project already exists. The empty alias keeps the
        // template setting entry hidden. Any exception thrown while reading or applying the
        // project is caught and ignored, so the view is still built.
        try {
            if (EditorHelper.get(getContext()) == null) {
                return;
            }
            EditorModel model = EditorHelper.get(getContext()).getProject();
            setAlias("");
            setType(model.getSpec(), model.getEditType(), "");
            setMaxPage(model.getSpecDetail().getMaxPage());
        } catch (Exception e) {

        }
    }

    /**
     * Takes any view id despite the parameter's name. GONE, rather than INVISIBLE, lets the
     * remaining entries take up the freed space.
     */
    private void hideView(int addTemplateLayout) {
        findViewById(addTemplateLayout).setVisibility(GONE);
    }

    /**
     * Subscriptions for the pending phone upload, library download and category download. Each is
     * disposed from its progress dialog's cancel callback.
     */
    Disposable mAddPhotoD;

    Disposable mAddMineD;

    Disposable mAddCateD;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * A null type returns before doing anything, including updating the music label. effect_button
     * is hidden for every type, and unknown types hide nothing more. This method only hides views
     * and never shows them, so a second call keeps the entries the first call hid. The music label
     * is refreshed at the end.
     */
    public void setType(int spec, final String type, String music) {
        if (type == null) {
            return;
        }
        ScreenUtil.dpToPx(20f);
        hideView(R.id.effect_button);
        switch (type) {
            // Poster projects lose page adding, interaction, the timeline and the media entries.
            case "poster": {
                hideView(R.id.add_page_layout);
                hideView(R.id.interaction_layout);
                hideView(R.id.fl_timeline_layout);
                hideView(R.id.video_button);
                hideView(R.id.audio_button);
                hideView(R.id.effect_button);
            }
            break;


            // maka keeps page adding and interaction but drops the media entries, the timeline and
            // the template setting entry.
            case "maka": {
                hideView(R.id.video_button);
                hideView(R.id.audio_button);
                hideView(R.id.effect_button);

                hideView(R.id.fl_timeline_layout);

                hideView(R.id.add_template_layout);
            }
            break;


            // The video type drops interaction, template search, the timeline, media and template
            // setting.
            case "video": {
                hideView(R.id.interaction_layout);
                hideView(R.id.add_format_layout);
                hideView(R.id.fl_timeline_layout);
                hideView(R.id.video_button);
                hideView(R.id.audio_button);
                hideView(R.id.effect_button);

                hideView(R.id.add_template_layout);
            }
            break;

            case "new_video": {
                hideView(R.id.interaction_layout);
                hideView(R.id.add_format_layout);

                hideView(R.id.add_template_layout);

                // Spec 3000 or 3001 hides the add-page entry, and spec 3100, 3101 or 3102 hides
                // the video entry. Any other spec keeps both.
                if (spec == 3000
                        || spec == 3001) {
                    hideView(R.id.add_page_layout);
                }

                if (spec == 3100
                        || spec == 3101
                        || spec == 3102) {
                    hideView(R.id.video_button);
                }

            }
            break;
        }


        setMusicName(music);
    }


    /**
     * An empty or null alias hides the template setting entry. Any other alias shows it, undoing
     * the hide done in init.
     */
    public void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            hideView(R.id.add_template_layout);
        } else {
            findViewById(R.id.add_template_layout).setVisibility(VISIBLE);

        }
    }

    /**
     * Only a maximum of exactly 1 hides the page indicator; 0 or any other value shows it.
     */
    public void setMaxPage(int maxPage) {
        if (maxPage == 1) {
            mPageLayout.setVisibility(GONE);
        } else {
            mPageLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Page 0 is ignored and the previous number stays on screen. Page 3, for example, is shown as
     * the text "3".
     */
    public void setPageNum(int page) {
        if (page != 0) {
            mPageNumTx.setText(page + "");
        }
    }

    public void setPageLayoutClickListener(OnClickListener listener) {
        mPageLayout.setOnClickListener(listener);
    }


    public void showTimelineView() {
    }

    /**
     * Always makes the add-page entry visible, even if setType hid it. When disabled, the entry
     * stops taking clicks and the unable_view overlay is shown; enabling hides the overlay again.
     */
    public void setAddPageEnable(boolean enable) {
        View v = findViewById(R.id.add_page_layout);
        v.setVisibility(VISIBLE);
        v.setEnabled(enable);
        findViewById(R.id.unable_view).setVisibility(enable ? GONE : VISIBLE);
    }

    /**
     * Empty or null music falls back to the default label. Marking the TextView selected is what
     * lets a marquee-ellipsized label scroll a long name.
     */
    public void setMusicName(String music) {
        String text = TextUtils.isEmpty(music) ? "+音乐" : music;
        TextView tvMusic = (TextView) findViewById(R.id.tv_music);
        tvMusic.setText(text);
        tvMusic.setSelected(true);
    }
}
