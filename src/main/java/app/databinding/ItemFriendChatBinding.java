/*
 * Binds one chat message row. A setter stores the message or click handler, sets a dirty bit and
 * schedules a rebind. executeBindings then copies and clears the bits under a lock, reads the
 * message once, and pushes its text, colour and visibility into the views. The click listener is
 * attached only on a full invalidation. A click passes whatever message and handler are held at
 * that moment. The message, the handler and most of the views live in the superclass. mDirtyFlags
 * is the state that the setters, executeBindings and hasPendingBindings share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.ixnedex.peliculas.online.R;

import app.chat.click.ChatItemClickListener;
import app.adapter.OnItemClickListener;

public class ItemFriendChatBinding extends MessageRippleBinding implements ChatItemClickListener.OnItemClickCallback {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id. mapBindings puts the user layout in
        // slot 5 and the user name layout in slot 6 of the seven-slot array, matching the casts in
        // the three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutUser, 5);
        sViewsWithIds.put(R.id.layout_user_name, 6);
    }
    // views
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final AppCompatImageView iconAdmin;
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public ItemFriendChatBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot index is the contract with the casts below: slot 0 becomes layoutRoot and slot
        // 2 iconAdmin, while slots 1, 3, 4, 5 and 6 go to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemFriendChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clearing each tag removes the marker mapBindings used to locate the view, leaving the
        // view's tag free.
        this.messageText.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.iconAdmin = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.iconAdmin.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ChatItemClickListener(this, 1);
        // This runs after the field initializer has set mDirtyFlags to all ones and replaces it
        // with 0x4, so the first pass binds every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset together under the lock, so a setter bit set on another
        // thread lands either in this pass or in the next one and is never lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageMsg = null;
        boolean messageSameOwner = false;
        int messageUserColor = 0;
        int nameVisibility = 0;
        int iconAdminVisibility = 0;
        java.lang.String messageName = null;
        boolean messageShowIconAdmin = false;
        com.weldetra.data.model.MessageModel message = mMessage;
        java.lang.CharSequence messageStrTimeSeen = null;

        // Mask 5 is 0x1 (message) plus 0x4 (full invalidation). After setMessage alone, 0x1 & 5 =
        // 1 and the views update. After setClickHandler alone, 0x2 & 5 = 0 and nothing is rebound,
        // because the handler is read only on click.
        long dirtyFlagsOrNot100 = dirtyFlags & 5L;
        if (dirtyFlagsOrNot100 != 0) {
            // With a null message every local keeps its default: null texts, colour 0, and both
            // booleans false, so the name stays visible and the admin icon is GONE.
            if (message != null) {
                // read message.msg
                messageMsg = message.getMsg();
                // read message.sameOwner
                messageSameOwner = message.isSameOwner();
                // read message.userColor
                messageUserColor = message.getUserColor();
                // read message.name
                messageName = message.getName();
                // read message.strTimeSeen
                messageStrTimeSeen = message.getStrTimeSeen();
                // read message.showIconAdmin
                messageShowIconAdmin = message.isShowIconAdmin();
            }
            if(dirtyFlagsOrNot100 != 0) {
                if(messageSameOwner) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if((dirtyFlags & 5L) != 0) {
                if(messageShowIconAdmin) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            // read [message.sameOwner] ? [8] : [0]
            nameVisibility = messageSameOwner ? android.view.View.GONE : android.view.View.VISIBLE;
            // read [message.showIconAdmin] ? [0] : [8]
            iconAdminVisibility = messageShowIconAdmin ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, messageMsg);
            // The sender name is hidden when sameOwner is true and tinted with userColor.
            this.nameText.setVisibility(nameVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, messageName);
            this.nameText.setTextColor(messageUserColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageStrTimeSeen);
            this.iconAdmin.setVisibility(iconAdminVisibility);
        }
        // Only 0x4 attaches the listener. The same listener object reads the message and handler
        // at click time, so later setter calls never need to reattach it.
        if ((dirtyFlags & 4) != 0) {
            this.nameText.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // message
        com.weldetra.data.model.MessageModel message = mMessage;
        // clickHandler
        OnItemClickListener clickHandler = mClickHandler;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // clickHandler != null
        if (clickHandlerJavaLangObjectNull) {
            // A click before any message is set passes null to onSelect; a null handler makes the
            // click do nothing.
            clickHandler.onSelect(message);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including 0x2 from setClickHandler alone, even though that
            // bit causes no view work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 routes to setMessage and id 3 to setClickHandler. Any other id returns false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setMessage((com.weldetra.data.model.MessageModel) variable);
        }
        else if (3 == variableId) {
            setClickHandler((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.weldetra.data.model.MessageModel Message) {
        // The field is written before the bit is set, so the pass scheduled by requestRebind reads
        // the new message.
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls collapse into one pass.
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable OnItemClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable field is ever
        // registered and there is nothing to react to.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending 0x1 or 0x2 bit is dropped. That is
                // harmless, because 0x4 alone passes both masks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): null
        flag 3 (0x8L): message.sameOwner == false
        flag 4 (0x10L): message.sameOwner == true
        flag 5 (0x20L): message.showIconAdmin == false
        flag 6 (0x40L): message.showIconAdmin == true
    flag mapping end*/
}
