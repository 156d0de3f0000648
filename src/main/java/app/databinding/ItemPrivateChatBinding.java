/*
 * Binds one private chat list row. setPrivateChat and setListener store a variable, set a dirty
 * bit and schedule a rebind. executeBindings copies and clears the bits under a lock, then walks
 * chat, friend user, last message and current user, null-checking each step. It writes the avatar,
 * the name, the last message, the date and an unread badge. The badge shows only when the current
 * user's count is positive. The clickable layout's listener is attached only on a full
 * invalidation, and a click passes the current chat to the current listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixnedex.peliculas.online.R;

import app.chat.click.ChatItemClickListener;
import app.binding.ImageBindingKt;
import app.adapter.OnItemClickListener;

public class ItemPrivateChatBinding extends PrivateChatItemBinding implements ChatItemClickListener.OnItemClickCallback {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The user layout has no binding expression, so it is found by id and placed in slot 7 of
        // the eight-slot array.
        sViewsWithIds.put(R.id.mLayoutUser, 7);
    }
    // views
    @NonNull
    public final com.balysv.materialripple.MaterialRippleLayout rippleLayout;
    @NonNull
    public final android.widget.RelativeLayout clickableLayout;
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public ItemPrivateChatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 becomes rippleLayout and slot 1 clickableLayout. Slots 2 to 7 go to the
        // superclass as the avatar, name, date, last message, unread count and user layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemPrivateChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Clearing the tags removes the markers used during mapping.
        this.avatarImage.setTag(null);
        this.lastMessageText.setTag(null);
        this.unreadCountText.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        this.rippleLayout = (com.balysv.materialripple.MaterialRippleLayout) bindings[0];
        this.rippleLayout.setTag(null);
        this.clickableLayout = (android.widget.RelativeLayout) bindings[1];
        this.clickableLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ChatItemClickListener(this, 1);
        // This replaces the all-ones initial flags with 0x4, so the first pass fills every view
        // and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset are done under one lock, so a bit set by a concurrent setter is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String friendUserArtWork = null;
        com.weldetra.data.model.BaseMessageModel privateChatLast = null;
        com.weldetra.data.model.PrivateChatModel privateChat = mPrivateChat;
        int currentUserCount = 0;
        com.weldetra.data.model.ChatUserModel privateChatFriendUser = null;
        boolean hasUnreadCount = false;
        int unreadCountVisibility = 0;
        java.lang.String privateChatLastStrCompareDate = null;
        java.lang.CharSequence privateChatLastStrLastMsg = null;
        com.weldetra.data.model.ChatUserModel privateChatCurrentUser = null;
        java.lang.String friendUserName = null;
        java.lang.String mCount = null;

        // Mask 5 is 0x1 (chat changed) plus 0x4 (invalidation). setListener alone sets only 0x2
        // and causes no view work.
        long dirtyFlagsOrNot100 = dirtyFlags & 5L;
        if (dirtyFlagsOrNot100 != 0) {
            // Each nested object is read only if its parent is non-null. A null chat, friend user
            // or last message leaves the matching texts and artwork null.
            if (privateChat != null) {
                // read privateChat.friendUser
                privateChatFriendUser = privateChat.getFriendUser();
                // read privateChat.last
                privateChatLast = privateChat.getLast();
                // read privateChat.currentUser
                privateChatCurrentUser = privateChat.getCurrentUser();
            }
            if (privateChatFriendUser != null) {
                // read privateChat.friendUser.artWork
                friendUserArtWork = privateChatFriendUser.getArtWork();
                // read privateChat.friendUser.name
                friendUserName = privateChatFriendUser.getName();
            }
            if (privateChatLast != null) {
                // read privateChat.last.strCompareDate
                privateChatLastStrCompareDate = privateChatLast.getStrCompareDate();
                // read privateChat.last.strLastMsg
                privateChatLastStrLastMsg = privateChatLast.getStrLastMsg();
            }
            // A null current user leaves the count at 0. A count of 3 gives the text "3" and
            // VISIBLE. A count of 0 or less gives GONE.
            if (privateChatCurrentUser != null) {
                // read privateChat.currentUser.count
                currentUserCount = privateChatCurrentUser.getCount();
            }
            // read (privateChat.currentUser.count) > (0)
            hasUnreadCount = ((currentUserCount) > ((0))) ? true : false;
            if (dirtyFlagsOrNot100 != 0) {
                if (hasUnreadCount) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // read Integer.toString(privateChat.currentUser.count)
            mCount = java.lang.Integer.toString(currentUserCount);
            // read [(privateChat.currentUser.count) > (0)] ? [0] : [8]
            unreadCountVisibility = hasUnreadCount ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 5L) != 0) {
            // The avatar gets a default avatar drawable and, as the fourth argument, the
            // transform_circle string resource, both resolved from the avatar view on each pass.
            ImageBindingKt.bindImage(this.avatarImage, friendUserArtWork, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarImage.getContext(), R.drawable.ic_avatar_default), this.avatarImage.getResources().getString(R.string.transform_circle));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastMessageText, privateChatLastStrLastMsg);
            // The count text is written even when the badge is hidden, so a zero count leaves "0"
            // in a GONE view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unreadCountText, mCount);
            this.unreadCountText.setVisibility(unreadCountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, privateChatLastStrCompareDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, friendUserName);
        }
        if ((dirtyFlags & 4) != 0) {
            // Only the clickable layout gets the listener; it reads the chat and listener at click
            // time, so it never needs reattaching.
            this.clickableLayout.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // clickHandler
        OnItemClickListener clickHandler = mListener;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // privateChat
        com.weldetra.data.model.PrivateChatModel privateChat = mPrivateChat;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // clickHandler != null
        if (clickHandlerJavaLangObjectNull) {
            // If no chat has been set, onSelect receives null.
            clickHandler.onSelect(privateChat);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including 0x2 alone, reports pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 maps to setPrivateChat and id 3 to setListener; any other id returns false.
        if (1 == variableId) {
            setPrivateChat((com.weldetra.data.model.PrivateChatModel) variable);
        }
        else if (3 == variableId) {
            setListener((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrivateChat(@Nullable com.weldetra.data.model.PrivateChatModel PrivateChat) {
        // The field is assigned before the bit is set, so the scheduled pass reads the new chat.
        this.mPrivateChat = PrivateChat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // requestRebind schedules the pass instead of running it, so back-to-back setter calls
        // collapse into one executeBindings.
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, because the local field count is 0.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment discards 0x1 and 0x2, which is harmless because 0x4 alone passes
                // both masks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): privateChat
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
        flag 3 (0x8L): privateChat.currentUser.count > 0 == false
        flag 4 (0x10L): privateChat.currentUser.count > 0 == true
    flag mapping end*/
}
