/*
 * Binds a User and a WorkViewModel onto the profile screen's views, tracking what changed in a
 * bitmask of dirty flags. Setters and the LiveData listener OR bits into mDirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those flags, then
 * recomputes only the display values whose inputs are flagged. User changes (or a full
 * invalidation) drive the avatar, nickname, ID line and wool count; view-model or works changes
 * drive the works list, the has/no-works views and the work count. Construction maps the layout's
 * views into fields and ends with invalidateAll, so the first pass fills every view.
 */
package im.zebra.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.zebra.store.BR;
import im.zebra.store.R;

public class StoreMineFragmentBindingImpl extends StoreMineFragmentBinding  {

    /**
     * No included layouts, so mapBindings gets no include information.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by binding tag; each id maps to its slot in the
     * 17-entry bindings array, here slots 10 to 16, after the tagged views in slots 0 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ly_rest_wool, 10);
        sViewsWithIds.put(R.id.tv_num_desc, 11);
        sViewsWithIds.put(R.id.tv_num_end, 12);
        sViewsWithIds.put(R.id.tv_wool_state, 13);
        sViewsWithIds.put(R.id.tv_get_wool, 14);
        sViewsWithIds.put(R.id.tv_suggest, 15);
        sViewsWithIds.put(R.id.tv_about, 16);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Collects the layout's views into a 17-slot array and hands it to the private constructor.
     */
    public StoreMineFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StoreMineFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, slot 0 being the works LiveData registered
        // in executeBindings; the casts follow the superclass constructor's parameter order, not
        // slot order, so slot 8 (the recycler) is passed third.
        super(bindingComponent, root, 1
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.constraintlayout.helper.widget.Layer) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing the tags removes the markers used to locate these views, leaving each view's
        // tag free.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.rvWorks.setTag(null);
        this.tvHasWork.setTag(null);
        this.tvNick.setTag(null);
        this.tvNickDesc.setTag(null);
        this.tvNoWork.setTag(null);
        this.tvNum.setTag(null);
        this.tvWorkNum.setTag(null);
        // Links root to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x8 alone satisfies both the 0xa user mask and the
                // 0xd works mask, so a full pass recomputes both halves.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a setter or the listener means a rebind is still owed; the flags are
            // read under the same lock the setters write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than user and workViewModel, so a caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((im.zebra.user.data.User) variable);
        }
        else if (BR.workViewModel == variableId) {
            setWorkViewModel((im.zebra.store.work.data.WorkViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable im.zebra.user.data.User User) {
        // The field is stored before the flag is set, so a pass that sees 0x2 also sees the new
        // user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        // Only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }
    @Override
    public void setWorkViewModel(@Nullable im.zebra.store.work.data.WorkViewModel WorkViewModel) {
        this.mWorkViewModel = WorkViewModel;
        synchronized(this) {
            // 0x4 falls in the 0xd mask, so a new view model re-registers the works LiveData and
            // recomputes the works views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.workViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeWorkViewModelWorks((androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.work.data.WorksModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWorkViewModelWorks(androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.work.data.WorksModel>> WorkViewModelWorks, int fieldId) {
        // Only BR._all, the id a LiveData change reports, sets 0x1; returning true makes the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter called during this pass sets
        // fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userProfileNickname = null;
        java.lang.String userProfileAvatar = null;
        im.zebra.user.data.Business userBusiness = null;
        int userBusinessWool = 0;
        java.lang.String stringValueOfUserBusinessWool = null;
        java.lang.String userJavaLangObjectNullStringValueOfUserBusinessWool = null;
        int workViewModelWorksValueDataTotal = 0;
        java.lang.String stringValueOfWorkViewModelWorksValueDataTotal = null;
        java.lang.String userProfileNicknameJavaLangObjectNullUserProfileNickname = null;
        int userProfileUid = 0;
        java.lang.String userProfileAvatarJavaLangObjectNullUserProfileAvatar = null;
        im.zebra.user.data.User user = mUser;
        boolean userProfileNicknameJavaLangObjectNull = false;
        boolean userProfileAvatarJavaLangObjectNull = false;
        im.zebra.store.work.data.WorkViewModel workViewModel = mWorkViewModel;
        java.lang.String userProfileUidJavaLangStringId = null;
        java.lang.String userJavaLangObjectNullUserProfileUidJavaLangStringId = null;
        im.zebra.user.data.Profile userProfile = null;
        boolean userJavaLangObjectNull = false;
        boolean userJavaLangObjectNull_1 = false;
        maka.components.network.response.Resource<im.zebra.store.work.data.WorksModel> workViewModelWorksValue = null;
        im.zebra.store.work.data.WorksModel workViewModelWorksValueData = null;
        androidx.lifecycle.LiveData<maka.components.network.response.Resource<im.zebra.store.work.data.WorksModel>> workViewModelWorks = null;

        // Mask 0xa means the user changed (0x2) or everything was invalidated (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

                if (user != null) {
                    // read user.profile
                    userProfile = user.getProfile();
                }
                // read user != null
                userJavaLangObjectNull = user != null;
                // read user == null
                userJavaLangObjectNull_1 = user == null;
            // Chooses which later sections run: with a user, 0x20 and 0x800 enable the wool and ID
            // computations; without one, 0x10 and 0x400 are set instead and those sections are
            // skipped, leaving their strings null.
            if((dirtyFlags & 0xaL) != 0) {
                if(userJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
                // A null profile leaves nickname and avatar null, so both take the fallback values
                // further down.
                if(userProfile != null) {
                    // read user.profile.nickname
                    userProfileNickname = userProfile.getNickname();
                    // read user.profile.avatar
                    userProfileAvatar = userProfile.getAvatar();
                }
                // read user.profile.nickname == null
                userProfileNicknameJavaLangObjectNull = userProfileNickname == null;
                // read user.profile.avatar == null
                userProfileAvatarJavaLangObjectNull = userProfileAvatar == null;
            if((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= userProfileNicknameJavaLangObjectNull ? 0x80L : 0x40L;
            }
            if((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= userProfileAvatarJavaLangObjectNull ? 0x200L : 0x100L;
            }
        }
        // Mask 0xd means the works changed (0x1), the view model changed (0x4) or everything was
        // invalidated (0x8).
        if ((dirtyFlags & 0xdL) != 0) {

                if(workViewModel != null) {
                    // read workViewModel.works
                    workViewModelWorks = workViewModel.getWorks();
                }
                // Keeps slot 0's listener on the current view model's works LiveData, replacing
                // any earlier registration.
                updateLiveDataRegistration(0, workViewModelWorks);

                // Each null link (no view model, no value yet, no data) leaves total at 0, so the
                // count text becomes "0" and the works adapters receive null data.
                if(workViewModelWorks != null) {
                    // read workViewModel.works.value
                    workViewModelWorksValue = workViewModelWorks.getValue();
                }
                if(workViewModelWorksValue != null) {
                    // read workViewModel.works.value.data
                    workViewModelWorksValueData = workViewModelWorksValue.getData();
                }
                if(workViewModelWorksValueData != null) {
                    // read workViewModel.works.value.data.total
                    workViewModelWorksValueDataTotal = workViewModelWorksValueData.getTotal();
                }

                // read String.valueOf(workViewModel.works.value.data.total)
                stringValueOfWorkViewModelWorksValueDataTotal = java.lang.String.valueOf(workViewModelWorksValueDataTotal);
        }
        // Runs only when a user exists (0x20 from the branch above); a user with no business gets
        // wool 0, shown as "0".
        if ((dirtyFlags & 0x20L) != 0) {

                if(user != null) {
                    // read user.business
                    userBusiness = user.getBusiness();
                }
                if(userBusiness != null) {
                    // read user.business.wool
                    userBusinessWool = userBusiness.getWool();
                }

                // read String.valueOf(user.business.wool)
                stringValueOfUserBusinessWool = java.lang.String.valueOf(userBusinessWool);
        }
        // A null nickname shows the fixed sign-in text; a null avatar becomes an empty string, so
        // bindAvatar never receives null.
        if ((dirtyFlags & 0xaL) != 0) {

                // read user.profile.nickname == null ? "注册登录" : user.profile.nickname
                userProfileNicknameJavaLangObjectNullUserProfileNickname = ((userProfileNicknameJavaLangObjectNull) ? ("注册登录") : (userProfileNickname));
                // read user.profile.avatar == null ? "" : user.profile.avatar
                userProfileAvatarJavaLangObjectNullUserProfileAvatar = ((userProfileAvatarJavaLangObjectNull) ? ("") : (userProfileAvatar));
        }
        // Example: profile uid 1001 gives "ID：1001"; a user whose profile is null still reaches
        // here and shows "ID：0".
        if ((dirtyFlags & 0x800L) != 0) {

                if(userProfile != null) {
                    // read user.profile.uid
                    userProfileUid = userProfile.getUid();
                }

                // read String.valueOf(user.profile.uid)
                java.lang.String stringValueOfUserProfileUid = java.lang.String.valueOf(userProfileUid);
                // read "ID："+String.valueOf(user.profile.uid)
                userProfileUidJavaLangStringId = "ID：" + (stringValueOfUserProfileUid);
        }
        // Example: a user with wool 42 gives tvNum "42"; with no user, tvNum shows "？" and the ID
        // line shows the fixed login prompt.
        if ((dirtyFlags & 0xaL) != 0) {

                // read user != null ? String.valueOf(user.business.wool) : "？"
                userJavaLangObjectNullStringValueOfUserBusinessWool = ((userJavaLangObjectNull) ? (stringValueOfUserBusinessWool) : ("？"));
                // read user != null ? "ID："+String.valueOf(user.profile.uid) : "登录看看你还有多少羊毛"
                userJavaLangObjectNullUserProfileUidJavaLangStringId = ((userJavaLangObjectNull) ? (userProfileUidJavaLangStringId) : ("登录看看你还有多少羊毛"));
        }
        // View writes happen only after every value is computed, grouped under the same 0xa mask.
        if ((dirtyFlags & 0xaL) != 0) {

                    im.zebra.store.user.UserBindsKt.bindAvatar(this.ivAvatar, userProfileAvatarJavaLangObjectNullUserProfileAvatar);
                    // the avatar is only clickable while nobody is logged in
                    this.ivAvatar.setClickable(userJavaLangObjectNull_1);
                    // Receives the raw user, null included, rather than a derived value.
                    im.zebra.store.user.UserBindsKt.bindLifelongVip(this.mboundView2, user);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, userProfileNicknameJavaLangObjectNullUserProfileNickname);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickDesc, userJavaLangObjectNullUserProfileUidJavaLangStringId);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNum, userJavaLangObjectNullStringValueOfUserBusinessWool);
        }
        // tvWorkNum gets both the total text and the same bindHasWorks call as the list, text
        // first.
        if ((dirtyFlags & 0xdL) != 0) {

                    // rvWorks and tvHasWork go through bindHasWorks and tvNoWork through
                    // bindNoWorks, all fed the same possibly-null data.
                    im.zebra.store.user.UserBindsKt.bindHasWorks(this.rvWorks, workViewModelWorksValueData);
                    im.zebra.store.user.UserBindsKt.bindHasWorks(this.tvHasWork, workViewModelWorksValueData);
                    im.zebra.store.user.UserBindsKt.bindNoWorks(this.tvNoWork, workViewModelWorksValueData);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWorkNum, stringValueOfWorkViewModelWorksValueDataTotal);
                    im.zebra.store.user.UserBindsKt.bindHasWorks(this.tvWorkNum, workViewModelWorksValueData);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: workViewModel.works
        0x2L: user
        0x4L: workViewModel
        0x8L: null
        0x10L, 0x20L: user != null ? String.valueOf(user.business.wool) : "？"
        0x40L, 0x80L: user.profile.nickname == null ? "注册登录" : user.profile.nickname
        0x100L, 0x200L: user.profile.avatar == null ? "" : user.profile.avatar
        0x400L, 0x800L: user != null ? "ID："+String.valueOf(user.profile.uid) : "登录看看你还有多少羊毛"
    flag mapping end*/
}
