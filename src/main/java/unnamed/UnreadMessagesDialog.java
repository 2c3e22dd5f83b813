package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss.entity.FriendlyMessage;
import com.talnotor.iss.entity.UserDeviceTokenValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the signed-in user's unread replies (unread-messages2/<me>). Tapping one marks it read,
 * its reply link answers it from the field below, and "mark all read" clears them all. The menu
 * item is hidden once none is left.
 */
public final class UnreadMessagesDialog extends DialogFragment {

    public FirebaseUser currentUser;
    public ChatClient unreadMessageStore;
    public boolean noMessages;
    public MenuItem unreadItem;
    public UserDeviceTokenDatabase tokenFetcher;
    public String ipAddress;
    public String userId;

    private final ChatClient unreadReader = new ChatClient();
    private final List<FriendlyMessage> unreadMessages = new ArrayList<>();
    private LinearLayout listLayout;
    private EditText replyInput;
    private FriendlyMessage replyTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_unread_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listLayout = (LinearLayout) view.findViewById(R.id.unreadList);
        replyInput = (EditText) view.findViewById(R.id.replyEditText);
        ((ImageButton) view.findViewById(R.id.sendReplyButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        ((Button) view.findViewById(R.id.cancelButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ((Button) view.findViewById(R.id.markAllReadButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (FriendlyMessage message : new ArrayList<>(unreadMessages)) {
                    markRead(message);
                }
            }
        });

        if (noMessages || currentUser == null) {
            Toast.makeText(getContext(), "No messages", Toast.LENGTH_SHORT).show();
            return;
        }
        unreadReader.listener = new ChatClient.MessagesListener() {
            @Override
            public void onMessages(List<FriendlyMessage> messages) {
                unreadMessages.clear();
                for (FriendlyMessage message : messages) {
                    if (message.isUnread()) {
                        unreadMessages.add(message);
                    }
                }
                showMessages();
            }
        };
        unreadReader.subscribe(ChatFragment.encodeEmail(currentUser.getEmail()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unreadReader.listener = null;
        unreadReader.unsubscribe();
    }

    void showMessages() {
        if (listLayout == null || getContext() == null) {
            return;
        }
        listLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final FriendlyMessage message : unreadMessages) {
            View row = inflater.inflate(R.layout.message, listLayout, false);
            TextView text = row.findViewById(R.id.messageTextView);
            text.setText(message.getFullFormattedMessage(getContext()), TextView.BufferType.SPANNABLE);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markRead(message);
                }
            });
            row.findViewById(R.id.toggleTranslateTextView).setVisibility(View.GONE);
            row.findViewById(R.id.manageMessageTextView).setVisibility(View.GONE);
            row.findViewById(R.id.replyMessageTextView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyTarget = message;
                    replyInput.setText("<" + message.getName() + "> ");
                    replyInput.setSelection(replyInput.getText().length());
                }
            });
            listLayout.addView(row);
        }
        if (unreadItem != null) {
            unreadItem.setVisible(!unreadMessages.isEmpty());
        }
    }

    void markRead(FriendlyMessage message) {
        message.setUnread(false);
        unreadMessageStore.sendMessage(ChatFragment.encodeEmail(currentUser.getEmail()), message);
    }

    /**
     * Writes the reply to the chat, an unread copy for the replied-to user and the push, as the
     * chat's send button does, and marks the replied message read.
     */
    void sendReply() {
        final FriendlyMessage target = replyTarget;
        String text = replyInput.getText().toString().trim();
        if (target == null || text.isEmpty()) {
            return;
        }
        FriendlyMessage reply = new FriendlyMessage(text, currentUser.getDisplayName(),
                currentUser.getPhotoUrl() == null ? "" : currentUser.getPhotoUrl().toString(),
                currentUser.getEmail(), ipAddress, userId, Collections.singletonList(target));
        DatabaseReference newMessageRef = FirebaseDatabase.getInstance().getReference().child("messages").push();
        reply.setId(newMessageRef.getKey());
        newMessageRef.setValue(reply);
        reply.setUnread(true);
        unreadMessageStore.sendMessage(ChatFragment.encodeEmail(target.getEmail()), reply);
        tokenFetcher.listener = new UserDeviceTokenDatabase.UserDeviceTokenListener() {
            @Override
            public void onTokenReceived(final UserDeviceTokenValue value) {
                final String fcmKey = PreferencesHelper.getFcmToken(getContext());
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            NetworkUtils.sendPushNotification("https://fcm.googleapis.com/fcm/send",
                                    fcmKey, value.getToken(), "chat_new_message", "app_name",
                                    "chat_new_message", target.getEmail());
                        } catch (Exception e) {
                            ErrorReporter2.logException(e);
                        }
                    }
                });
            }
        };
        tokenFetcher.listenForToken(target.getEmail());
        markRead(target);
        replyTarget = null;
        replyInput.setText("");
    }
}
