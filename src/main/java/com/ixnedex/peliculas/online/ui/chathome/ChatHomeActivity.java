/*
 * Shows the signed-in user's private chats and keeps the list in step with live updates from a
 * view model. setUpUI builds the injector and fills the injected fields. observeViewModel, which
 * needs those fields, subscribes to four live streams, reads the user id, token and chat-open
 * count from preferences, binds the adapter and starts loading chats. Chat events reach
 * handleChatStateChange, which edits chatList in place and sends adapter notifications through
 * upsertPrivateChat and notifyListChanged, while updateEmptyState toggles the empty layout. A
 * throttled user check runs at setup and on return, and a 402 result clears the stored user and
 * goes back to the main screen.
 */
package com.ixnedex.peliculas.online.ui.chathome;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.ui.base.UiHelper;
import app.adapter.OnItemClickListener;
import app.util.DateUtils;
import app.util.NetworkUtils;
import app.di.MainComponent;
import app.movie.usecase.TokenParams;
import app.chat.adapter.PrivateChatAdapter;
import app.chat.msg.BaseActivity;
import app.viewmodel.PrivateChatViewModel;
import app.util2.DebugLog;
import app.prefs.storage.SharedPrefStorage;

import com.ixnedex.peliculas.online.ui.chatgroup.ChatGroupActivity;
import com.ixnedex.peliculas.online.ui.chatprivate.ChatPrivateActivity;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.ixnedex.peliculas.online.ui.profile.ProfileActivity;
import com.ixnedex.peliculas.online.weldetra.view.CircularProgressBar;
import com.ixnedex.peliculas.online.weldetra.view.YPYRecyclerView;
import com.weldetra.data.model.BaseModel;
import com.weldetra.data.model.ChatUserModel;
import com.weldetra.data.model.PrivateChatModel;
import com.weldetra.data.model.UserModel;
import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Also acts as the click listener for this screen, though onClick handles only the group chat
 * button id.
 */
public final class ChatHomeActivity extends BaseActivity implements View.OnClickListener {

    @Inject
    public MainComponent mainComponent;
    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    public PrivateChatViewModel chatHomeViewModel;
    @Inject
    public SharedPrefStorage sharedPrefStorage;
    @Inject
    public DialogManager dialogManager;
    /**
     * Read from the "id" preference in observeViewModel, then passed to the adapter and to
     * resetAction.
     */
    public long userId;
    /**
     * Pairs userId with the stored token. It is set in observeViewModel before setupAdapter and
     * checkUserIfNeeded read it, and both throw if it is still unset.
     */
    public TokenParams userInput;
    /**
     * Handed to the adapter in setupAdapter. Every add, move or remove here is followed by an
     * adapter notification through upsertPrivateChat or notifyListChanged.
     */
    public ArrayList<PrivateChatModel> chatList = new ArrayList<>();
    public PrivateChatAdapter adapter;
    /**
     * The newest chat seen so far. It starts null, and isNewer against it decides whether an added
     * or changed chat goes to the top.
     */
    public PrivateChatModel newestPrivateChat;
    /**
     * Persisted under count_private_chat and incremented each time a chat is opened from the list.
     */
    public int privateChatCount;
    /**
     * Set once the user check starts and never cleared in this class, so checkUserIfNeeded sends
     * at most one check per activity instance.
     */
    public boolean hasStartedUserCheck;
    /**
     * Lazily created map from view id to view, filled by getViewById.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return com.ixnedex.peliculas.online.R.layout.activity_chat_home;
    }

    @Override
    public void observeViewModel() {
        // The factory must already be injected by setUpUI. Otherwise this throws before any stream
        // is observed.
        ViewModelFactory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }
        // The provider scopes the view model to this activity and replaces whatever instance
        // injection put in chatHomeViewModel.
        ViewModel viewModel = (new ViewModelProvider(this, factory)).get(PrivateChatViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this, \u2026omeViewModel::class.java)");
        this.chatHomeViewModel = (PrivateChatViewModel) viewModel;
        PrivateChatViewModel homeViewModel = this.chatHomeViewModel;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chatHomeViewModel");
        }

        // General responses go to the base class handler together with the dialog manager.
        homeViewModel.getResponseLive().observe(this, (Observer) (new Observer<YPYResponse>() {
            @Override
            public final void onChanged(YPYResponse it) {
                ChatHomeActivity activity = ChatHomeActivity.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                activity.handleResponse(it, ChatHomeActivity.this.getDialogManager());
            }
        }));
        homeViewModel = this.chatHomeViewModel;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chatHomeViewModel");
        }

        // Action responses drive only the loading indicator.
        homeViewModel.getActionResponseLive().observe(this, (Observer) (new Observer<YPYResponse>() {
            @Override
            public final void onChanged(YPYResponse it) {
                ChatHomeActivity.this.updateLoading(it);
            }
        }));
        homeViewModel = this.chatHomeViewModel;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chatHomeViewModel");
        }

        // Each chat event is applied to the list by handleChatStateChange.
        homeViewModel.getPrivateChatLive().observe(this, (Observer) (new Observer<PrivateChatModel>() {
            @Override
            public final void onChanged(PrivateChatModel privateChatModel) {
                ChatHomeActivity.this.handleChatStateChange(privateChatModel);
            }
        }));
        homeViewModel = this.chatHomeViewModel;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chatHomeViewModel");
        }

        // On success the current time is stored under pivot_check_user, the key checkUserIfNeeded
        // tests for expiry. On failure HandleCheckError runs with the same result.
        homeViewModel.getResultLive().observe(this, (Observer) (new Observer<YPYResult<BaseModel>>() {
            @Override
            public final void onChanged(YPYResult<BaseModel> it) {
                ChatHomeActivity activity = ChatHomeActivity.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");

                activity.processResult(it, null, new Function1() {
                    @Override
                    public Object invoke(Object value) {
                        onUserChecked((String) value);
                        return Unit.INSTANCE;
                    }

                    public final void onUserChecked(String value) {
                        ChatHomeActivity.this.getSharedPrefStorage().put("pivot_check_user", System.currentTimeMillis());
                    }
                }, null, new HandleCheckError(it));
            }
        }));
        SharedPrefStorage storage = this.sharedPrefStorage;
        if (storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefStorage");
        }

        // Preferences are read by key and type. The id comes back as a boxed Long and is unboxed
        // through Number.
        this.userId = ((Number) storage.read("id", Reflection.getOrCreateKotlinClass(Long.TYPE))).longValue();
        storage = this.sharedPrefStorage;
        if (storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefStorage");
        }

        String token = (String) storage.read("user_token", Reflection.getOrCreateKotlinClass(String.class));
        // Built here because setupAdapter loads chats by this id and checkUserIfNeeded sends it
        // with the token.
        this.userInput = new TokenParams(this.userId, token);
        storage = this.sharedPrefStorage;
        if (storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefStorage");
        }

        this.privateChatCount = ((Number) storage.read("count_private_chat", Reflection.getOrCreateKotlinClass(Integer.TYPE))).intValue();
        // The order matters. Both calls read userInput, so the preference reads above must come
        // first.
        this.setupAdapter();
        this.checkUserIfNeeded();
    }

    @Override
    public void setUpUI() {
        // Builds the activity injector and injects this activity before super.setUpUI, so the
        // injected fields are set before any later code reads them.
        MainComponent.ActivityInjectorBuilder builder = this.getAppComponent().getActivityInjectorBuilder();
        builder.activity(this);
        MainComponent component = builder.build();
        this.mainComponent = component;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainComponent");
        }

        component.injectChatHomeActivity(this);
        super.setUpUI();
        this.setupToolbarDefaults(0, true, -1);
        this.setTitleResId(com.ixnedex.peliculas.online.R.string.title_chat);
        // Fills the shared empty-state layout with a chat-specific title, hint and image.
        AppCompatTextView titleEmpty = (AppCompatTextView) this.getViewById(com.ixnedex.peliculas.online.R.id.mTvTitleEmpty);
        Intrinsics.checkExpressionValueIsNotNull(titleEmpty, "this.mTvTitleEmpty");
        titleEmpty.setText((CharSequence) this.getString(com.ixnedex.peliculas.online.R.string.title_empty_chat_data));
        AppCompatTextView subInfoEmpty = (AppCompatTextView) this.getViewById(com.ixnedex.peliculas.online.R.id.mTvSubInfoEmpty);
        Intrinsics.checkExpressionValueIsNotNull(subInfoEmpty, "this.mTvSubInfoEmpty");
        subInfoEmpty.setText((CharSequence) this.getString(com.ixnedex.peliculas.online.R.string.info_empty_chat_data));
        View view = this.getViewById(com.ixnedex.peliculas.online.R.id.mImgEmpty);
        AppCompatImageView imageEmpty = (AppCompatImageView) view;
        imageEmpty.setImageResource(com.ixnedex.peliculas.online.R.drawable.ic_find_friends);
        view = this.getViewById(com.ixnedex.peliculas.online.R.id.mListPrivateChat);
        YPYRecyclerView recyclerView = (YPYRecyclerView) view;
        recyclerView.setUpRecyclerViewAsListView(null);
    }

    @Override
    public void onReturn() {
        super.onReturn();
        // Re-runs the throttled user check each time the screen comes back.
        this.checkUserIfNeeded();
    }

    @Override
    public RelativeLayout createAdContainer() {
        // The root layout is returned as the container for ads.
        View view = this.getViewById(com.ixnedex.peliculas.online.R.id.mLayoutRoot);
        return (RelativeLayout) view;
    }

    @Override
    public boolean onBackFallback() {
        // Back always leads to the main screen with CLEAR_TOP, and this screen is finished.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
        return true;
    }

    /**
     * Looks up each view once and keeps it in viewCache under the boxed id. A missing view is
     * stored as null, so its lookup is retried on later calls.
     */
    public View getViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Inserts or updates a chat by key. A matched chat is updated in place, then moved to the top
     * or redrawn where it is. A new chat goes to the top or the end and is reported as an
     * insertion.
     */
    public final void upsertPrivateChat(PrivateChatModel newItem, boolean moveToTop) {
        ArrayList<PrivateChatModel> items = this.chatList;
        PrivateChatModel existingItem = null;
        if (items != null) {
            Iterator<PrivateChatModel> iterator = items.iterator();

            while (iterator.hasNext()) {
                PrivateChatModel item = iterator.next();
                String key = item.getKey();
                // Matching is by key. An item whose key is null never matches, even against a
                // newItem whose key is also null.
                if (key != null ? key.equals(newItem.getKey()) : false) {
                    existingItem = item;
                    break;
                }
            }
        }

        int position = 0;
        if (existingItem != null) {
            // The existing item takes the new message data, so it keeps its identity and indexOf
            // still finds its position.
            existingItem.updatePrivateMsg(newItem);
            ArrayList<PrivateChatModel> list = this.chatList;
            int oldPosition = list != null ? list.indexOf(existingItem) : -1;
            if (moveToTop) {
                // Example: a chat at index 3 with moveToTop is removed, reinserted at 0 and
                // reported as a move from 3 to 0.
                if (oldPosition > 0) {
                    list = this.chatList;
                    if (list == null) {
                        Intrinsics.throwNpe();
                    }

                    // Move the chat to the top, shifting the others down like notifyItemMoved expects
                    list.add(0, list.remove(oldPosition));
                    RecyclerView.Adapter chatAdapter = this.adapter;
                    if (chatAdapter != null) {
                        chatAdapter.notifyItemMoved(oldPosition, 0);
                    }
                } else {
                    // Index 0 is already on top, so nothing moves. Mask 3 turns the call into a
                    // full refresh with index -1 and no callback.
                    refreshList$default(this, 0, null, 3, null);
                }
            } else {
                RecyclerView.Adapter chatAdapter = this.adapter;
                if (chatAdapter != null) {
                    // Here oldPosition is at least 0, because existingItem was found in chatList.
                    chatAdapter.notifyItemChanged(oldPosition);
                }
            }
        } else {
            if (moveToTop) {
                ArrayList<PrivateChatModel> list = this.chatList;
                if (list != null) {
                    list.add(0, newItem);
                }
            } else {
                ArrayList<PrivateChatModel> list = this.chatList;
                if (list != null) {
                    list.add(newItem);
                }

                list = this.chatList;
                if (list == null) {
                    Intrinsics.throwNpe();
                }

                // Example: with four chats the new one is appended, size becomes 5 and position
                // becomes 4 for notifyItemInserted. In the top case position stays 0.
                position = list.size() - 1;
            }

            // Passing a callback makes notifyListChanged report an insertion instead of a change.
            // The empty state is updated afterward.
            this.notifyListChanged(position, new Function1() {
                @Override
                public Object invoke(Object value) {
                    this.notifyInserted(((Number) value).intValue());
                    return Unit.INSTANCE;
                }

                public final void notifyInserted(int pos) {
                    RecyclerView.Adapter chatAdapter = ChatHomeActivity.this.adapter;
                    if (chatAdapter != null) {
                        chatAdapter.notifyItemInserted(pos);
                    }
                }
            });
        }
    }

    /**
     * Throws the uninitialized-property error if injection has not run yet.
     */
    public final DialogManager getDialogManager() {
        DialogManager manager = this.dialogManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogManager");
        }

        return manager;
    }

    public final SharedPrefStorage getSharedPrefStorage() {
        SharedPrefStorage storage = this.sharedPrefStorage;
        if (storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefStorage");
        }

        return storage;
    }

    /**
     * Counts and persists each open first. It then hands the new count, the number 3 and a
     * callback to showAdEveryNth; the callback opens the private chat with this friend and
     * finishes this screen.
     */
    public final void openPrivateChat(final UserModel user) {
        int newCount = this.privateChatCount + 1;
        this.privateChatCount = newCount;
        SharedPrefStorage storage = this.sharedPrefStorage;
        if (storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefStorage");
        }

        storage.put("count_private_chat", newCount);
        this.showAdEveryNth(this.privateChatCount, 3, new Function0() {
            @Override
            public Object invoke() {
                this.openChat();
                return Unit.INSTANCE;
            }

            public final void openChat() {
                Intent intent = new Intent(ChatHomeActivity.this, ChatPrivateActivity.class);
                intent.putExtra("friend_model", user);
                ChatHomeActivity.this.startActivity(intent);
                ChatHomeActivity.this.finish();
            }
        });
    }

    /**
     * Default-argument helper: mask bit 1 sets the index to -1 and bit 2 clears notify. Example:
     * mask 3 gives notifyListChanged(-1, null), a full refresh, while mask 2 keeps the given index
     * and redraws just that row.
     */
    public static void refreshList$default(ChatHomeActivity activity, int index, Function1 notify, int mask, Object marker) {
        if ((mask & 1) != 0) {
            index = -1;
        }

        if ((mask & 2) != 0) {
            notify = null;
        }

        activity.notifyListChanged(index, notify);
    }

    // A negative index refreshes the whole list
    public final void notifyListChanged(int index, Function1<? super Integer, Unit> notify) {
        // While no adapter exists, nothing is notified and the empty state is not updated either.
        RecyclerView.Adapter chatAdapter = this.adapter;
        if (chatAdapter != null) {
            if (index < 0) {
                if (chatAdapter == null) {
                    Intrinsics.throwNpe();
                }

                chatAdapter.notifyDataSetChanged();
            } else if (notify != null) {
                // The callback chooses the kind of notification, such as the insertion sent from
                // upsertPrivateChat.
                notify.invoke(index);
            } else {
                if (chatAdapter == null) {
                    Intrinsics.throwNpe();
                }

                chatAdapter.notifyItemChanged(index);
            }

            this.updateEmptyState();
        }
    }

    @Override
    public void onClick(View view) {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }

        // Only the group chat button is handled. It opens the group chat and finishes this screen.
        if (viewId != null && viewId == com.ixnedex.peliculas.online.R.id.mBtnGroupChat) {
            Intent intent = new Intent(this, ChatGroupActivity.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // If inflation throws, the error is printed and the base class result is returned instead.
        try {
            this.getMenuInflater().inflate(com.ixnedex.peliculas.online.R.menu.main_chat, menu);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The profile action opens the profile and finishes this screen. Other items fall through
        // to the base class.
        if (item.getItemId() == com.ixnedex.peliculas.online.R.id.action_profile) {
            Intent intent = new Intent(this, ProfileActivity.class);
            this.startActivity(intent);
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Applies one chat event. A null model, a null state, or a state other than added, removed or
     * changed leaves the list untouched.
     */
    public final void handleChatStateChange(PrivateChatModel privateChatModel) {
        Integer state = privateChatModel != null ? privateChatModel.getState() : null;
        int stateValue;
        if (state != null) {
            stateValue = state;
            if (stateValue == PrivateChatModel.STATE_ADDED) {
                // A chat newer than newestPrivateChat becomes the newest and is placed at the top.
                // Otherwise it is inserted at the end or updated where it is, without moving.
                boolean isNewFirst = privateChatModel.isNewer(this.newestPrivateChat);
                if (isNewFirst) {
                    this.newestPrivateChat = privateChatModel;
                }

                this.upsertPrivateChat(privateChatModel, isNewFirst);
                PrivateChatViewModel homeViewModel = this.chatHomeViewModel;
                if (homeViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatHomeViewModel");
                }

                // Only added events call resetAction, passing the user id and the chat just
                // applied.
                homeViewModel.resetAction(this.userId, privateChatModel);
                return;
            }
        }

        if (state != null) {
            stateValue = state;
            if (stateValue == PrivateChatModel.STATE_REMOVED) {
                ArrayList<PrivateChatModel> list = this.chatList;
                if (list != null) {
                    // Drop every chat that has the same key
                    Function1<PrivateChatModel, Boolean> predicate = new Function1<PrivateChatModel, Boolean>() {
                        @Override
                        public Boolean invoke(PrivateChatModel model) {
                            return this.isSameChat(model);
                        }

                        public final boolean isSameChat(PrivateChatModel model) {
                            Intrinsics.checkParameterIsNotNull(model, "model");
                            String key = model.getKey();
                            return key != null ? key.equals(privateChatModel.getKey()) : false;
                        }
                    };

                    // Removal is by key, so every entry with that key goes. A full refresh follows
                    // because several rows may have shifted.
                    CollectionsKt.removeAll(list, predicate);
                }

                refreshList$default(this, 0, null, 3, null);
                return;
            }
        }

        if (state != null) {
            stateValue = state;
            if (stateValue == PrivateChatModel.STATE_CHANGED) {
                // A newer changed chat moves to the top through upsertPrivateChat. Otherwise the
                // matching row, if there is one, takes the new data and only that row is redrawn.
                boolean isNewer = privateChatModel.isNewer(this.newestPrivateChat);
                if (isNewer) {
                    this.newestPrivateChat = privateChatModel;
                    this.upsertPrivateChat(privateChatModel, true);
                } else {
                    ArrayList<PrivateChatModel> list = this.chatList;
                    PrivateChatModel existingItem = null;
                    if (list != null) {
                        Iterator<PrivateChatModel> iterator = list.iterator();

                        while (iterator.hasNext()) {
                            PrivateChatModel item = iterator.next();
                            String key = item.getKey();
                            if (key != null ? key.equals(privateChatModel.getKey()) : false) {
                                existingItem = item;
                                break;
                            }
                        }
                    }

                    if (existingItem != null) {
                        existingItem.updatePrivateMsg(privateChatModel);
                    }

                    list = this.chatList;
                    if (list == null) {
                        Intrinsics.throwNpe();
                    }

                    // When no row matched, existingItem is null and indexOf gives -1, which
                    // notifyListChanged turns into a full refresh. Mask 2 keeps the index and
                    // drops the callback, so a found row gets a single-row change.
                    refreshList$default(this, CollectionsKt.indexOf(list, existingItem), null, 2, null);
                }
            }
        }
    }

    /**
     * State 0 means loading: the spinner shows and the list and empty layout hide. Any other
     * state, or a null response, hides the spinner and shows the list, leaving the empty layout to
     * updateEmptyState.
     */
    public final void updateLoading(YPYResponse it) {
        Integer state = it != null ? it.getState() : null;
        if (state == null || state != 0) {
            View view = this.getViewById(com.ixnedex.peliculas.online.R.id.mProgressBar);
            CircularProgressBar progressBar = (CircularProgressBar) view;
            progressBar.setVisibility(View.GONE);
            this.getViewById(com.ixnedex.peliculas.online.R.id.mListPrivateChat).setVisibility(View.VISIBLE);
        }

        if (state != null && state == 0) {
            View view = this.getViewById(com.ixnedex.peliculas.online.R.id.mProgressBar);
            CircularProgressBar progressBar = (CircularProgressBar) view;
            progressBar.setVisibility(View.VISIBLE);

            view = this.getViewById(com.ixnedex.peliculas.online.R.id.mListPrivateChat);
            YPYRecyclerView recyclerView = (YPYRecyclerView) view;
            recyclerView.setVisibility(View.GONE);

            view = this.getViewById(com.ixnedex.peliculas.online.R.id.mLayoutEmptyStates);
            view.setVisibility(View.GONE);
        }
    }

    public final void setupAdapter() {
        // Today's date, formatted as day/month/year, is given to the adapter along with the list
        // and the user id.
        String today = DateUtils.instance.formatTimestamp(System.currentTimeMillis(), "dd/MM/yyyy");
        ArrayList<PrivateChatModel> list = this.chatList;
        if (list == null) {
            Intrinsics.throwNpe();
        }

        PrivateChatAdapter chatAdapter = new PrivateChatAdapter(this, list, this.userId, today);
        this.adapter = chatAdapter;
        if (chatAdapter != null) {
            chatAdapter.setListener((OnItemClickListener) (new OnItemClickListener<PrivateChatModel>() {
                @Override
                public void onSelect(PrivateChatModel model) {
                    Intrinsics.checkParameterIsNotNull(model, "model");
                    // A row with no friend user does nothing. The current user's block value
                    // defaults to 0 when that user is absent.
                    ChatUserModel privateUser = model.getFriendUser();
                    if (privateUser != null) {
                        int friendBlock = privateUser.getBlock();
                        ChatUserModel currUser = model.getCurrentUser();
                        int currBlock = currUser != null ? currUser.getBlock() : 0;
                        // Builds the chat partner for the private chat screen from the row's
                        // friend, carrying both block values and the friend's action.
                        UserModel user = new UserModel(privateUser.getUid(), privateUser.getName(), privateUser.getImg(), null, null, null, null, currBlock, friendBlock, privateUser.getAction());
                        ChatHomeActivity.this.openPrivateChat(user);
                    }
                }
            }));
        }

        View view = this.getViewById(com.ixnedex.peliculas.online.R.id.mListPrivateChat);
        YPYRecyclerView recyclerView = (YPYRecyclerView) view;
        recyclerView.setAdapter(this.adapter);
        PrivateChatViewModel homeViewModel = this.chatHomeViewModel;
        if (homeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("chatHomeViewModel");
        }

        TokenParams input = this.userInput;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userInput");
        }

        // Requests chats for the stored user id. updateEmptyState runs right after the request, so
        // it reflects whatever chatList holds at that moment.
        homeViewModel.loadPrivateChat(input.getId());
        this.updateEmptyState();
    }

    public final void checkUserIfNeeded() {
        SharedPrefStorage storage = this.sharedPrefStorage;
        if (storage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPrefStorage");
        }

        // The check runs only when the device is online, when the time stored under
        // pivot_check_user is older than 600000 (ten minutes in milliseconds), and when no check
        // has started on this instance.
        boolean dataExpired = storage.isCacheExpired("pivot_check_user", 600000L);
        DebugLog.INSTANCE.debug("DCM", "======>startCheckUser isCacheExpired=" + dataExpired);
        if (NetworkUtils.instance.isNetworkConnected(this) && dataExpired && !this.hasStartedUserCheck) {
            this.hasStartedUserCheck = true;
            PrivateChatViewModel homeViewModel = this.chatHomeViewModel;
            if (homeViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chatHomeViewModel");
            }

            TokenParams input = this.userInput;
            if (input == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userInput");
            }

            homeViewModel.checkUser(input);
        }
    }

    /**
     * Shows the empty layout only when chatList is null or has no items, and hides it otherwise.
     */
    public final void updateEmptyState() {
        int count = 0;
        ArrayList<PrivateChatModel> list = this.chatList;
        if (list != null) {
            count = list.size();
        }

        View view = this.getViewById(com.ixnedex.peliculas.online.R.id.mLayoutEmptyStates);
        view.setVisibility(count != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Error callback for the user check, holding the failed result it reports on.
     */
    private final class HandleCheckError extends Lambda implements Function0 {
        private final YPYResult<BaseModel> result;

        HandleCheckError(YPYResult<BaseModel> result) {
            super(0);
            this.result = result;
        }

        @Override
        public Object invoke() {
            this.handle();
            return Unit.INSTANCE;
        }

        public final void handle() {
            // 402: the user has been banned
            if (this.result.getStatus() == 402) {
                // The stored user is cleared before onBackFallback leaves for the main screen.
                UiHelper.showToastDefault(ChatHomeActivity.this, com.ixnedex.peliculas.online.R.string.info_user_banned, null, 2, null);
                ChatHomeActivity.this.getSharedPrefStorage().clearUser();
                ChatHomeActivity.this.onBackFallback();
            } else {
                ChatHomeActivity activity = ChatHomeActivity.this;
                String message = this.result.getMsg();
                // Falls back to the generic server error text when the result carries no message.
                if (message == null) {
                    message = ChatHomeActivity.this.getString(com.ixnedex.peliculas.online.R.string.info_server_error);
                    Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.info_server_error)");
                }

                UiHelper.showToastDefault(activity, null, message, 1, null);
            }
        }
    }
}
