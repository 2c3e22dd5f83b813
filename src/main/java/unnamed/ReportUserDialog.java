/*
 * Shows the profile of a chat message's author, with report, block and unblock actions, an admin
 * badge and the user id. Callers set the public fields, at least message, before showing it;
 * without message it dismisses itself. onViewCreated binds the views and creates the admin, user
 * id, report and block helpers. onStart attaches the admin list, whose AdminCheckListener decides
 * which actions appear and starts the other listeners, and onStop detaches them. Listener classes
 * in the package read and write the package-private views and flags directly.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.talnotor.iss.entity.FriendlyMessage;
import com.talnotor.iss.entity.MyBlockValue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Set;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ReportUserDialog extends DialogFragment {

    /**
     * The message whose author is shown. The dialog dismisses itself in onViewCreated and onStart
     * when this is null.
     */
    public FriendlyMessage message;
    public Bitmap avatar;
    /**
     * The viewing user's email. It is compared with message.getEmail() to tell the viewer's own
     * profile from another user's, and it is the key for reporting and blocking.
     */
    public String userEmail;
    public String userName;
    public String userId;
    public String userPhotoUrl;
    /**
     * Optional entries of the form "<text> - email"; ReportClickListener saves timestamps under
     * the email part of each.
     */
    public Set<String> reportedEntries;
    /**
     * Report timestamps loaded by ReportTimestampListener. The value stays null until loaded, and
     * the report button treats null as allowed.
     */
    public String timestamps;
    TextView adminLabel;

    ImageView adminIcon;
    private TextView nameView;
    private CircleImageView avatarView;
    private CircleImageView largeAvatarView;
    private ImageButton closeButton;
    private Button cancelButton;
    Button reportButton;
    Button blockButton;
    Button unblockButton;
    TextView userIdLabel;
    TextView userIdValue;
    UserIdDatabase userIdChecker;
    String userIdText;
    /**
     * Set by AdminCheckListener when the author is an admin. It hides the report and block actions
     * and stops UserIdCheckListener from showing the id.
     */
    boolean reported;
    /**
     * Set once the author's block entry appears, so BlockStatusListener can announce the later
     * unblock.
     */
    boolean blockedByOther = false;
    LinearLayout userIdRow;
    ReportAbuseRepository reportChecker;
    private FrameLayout ownerLayout;
    private ImageButton infoButton;
    /**
     * Created eagerly so that onStop can read its reference even if AdminCheckListener never
     * replaced it.
     */
    ReportAbuseTimestampsRepository reportTimestamps = new ReportAbuseTimestampsRepository();
    private AdminListDatabase adminChecker;
    MyBlockRepository blockManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_report_user, container, false);
        // The title feature has to be requested before the window content is set, which is why
        // this happens here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A dialog shown without a message closes at once and skips all binding, which leaves
        // adminChecker null for onStop.
        if (message == null) {
            getDialog().dismiss();
            return;
        }

        avatarView = view.findViewById(R.id.hraImageView);
        largeAvatarView = view.findViewById(R.id.largeAvatarView);
        nameView = view.findViewById(R.id.nameTextView);
        adminLabel = view.findViewById(R.id.adminTextView);
        userIdLabel = view.findViewById(R.id.userIdLabel);
        userIdValue = view.findViewById(R.id.userIdTextView);
        userIdRow = view.findViewById(R.id.userIdRow);
        adminIcon = view.findViewById(R.id.adminCategoryImageView);

        closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });

        reportButton = view.findViewById(R.id.reportButton);
        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reporting is allowed when timestamps have not loaded yet, or when they are
                // non-empty and TimestampUtils.isOlderThanOneDay accepts them. An empty string
                // shows the wait toast.
                if (timestamps == null || (timestamps != null && !timestamps.isEmpty() && TimestampUtils.isOlderThanOneDay(timestamps))){

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);

                    final View edittextlayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_report_abuse, null);
                    CircleImageView reportImageView = edittextlayout.findViewById(R.id.reportImageView);
                    TextView reportTextView = edittextlayout.findViewById(R.id.reportTextView);
                    final EditText editText = edittextlayout.findViewById(R.id.commentEditText);

                    // On the first report only, the three explanation sections fade in one after
                    // another, starting after 100, 2000 and 4000 ms. The flag is then cleared, so
                    // later reports show the sections without the fade.
                    if (PreferencesHelper.getBoolean2(getContext(), "first_time_reporting_abuse", true)){

                        final LinearLayout report_description = edittextlayout.findViewById(R.id.report_description);
                        final LinearLayout reporting_effect = edittextlayout.findViewById(R.id.reporting_effect);
                        final LinearLayout non_judgemental_reasoning = edittextlayout.findViewById(R.id.non_judgemental_reasoning);

                        report_description.setAlpha(0);
                        reporting_effect.setAlpha(0);
                        non_judgemental_reasoning.setAlpha(0);

                        report_description.animate()
                                .alpha(1)
                                .setStartDelay(100)
                                .setDuration(1000);

                        reporting_effect.animate()
                                .alpha(1)
                                .setStartDelay(2000)
                                .setDuration(300);

                        non_judgemental_reasoning.animate()
                                .alpha(1)
                                .setStartDelay(4000)
                                .setDuration(1000);

                        PreferencesHelper.saveBoolean(getContext(), "first_time_reporting_abuse", false);
                    }

                    // A null photo URL becomes empty so the replace call below cannot throw.
                    String photoUrl = message.getPhotoUrl() == null ? "" : message.getPhotoUrl();

                    Glide.with(getContext())
                            .load(photoUrl.replace("s96", "s300"))
                            .apply(new RequestOptions().centerCrop().dontAnimate())
                            .into(reportImageView);
                    reportTextView.setText(message.getFullFormattedMessage(getContext()));

                    builder1.setView(edittextlayout);
                    // The positive button needs a listener here so the builder creates it; its
                    // real handler is set after show.
                    builder1.setPositiveButton(getString(R.string.ok_button), new EmptyClickListener(ReportUserDialog.this));
                    builder1.setNegativeButton(getString(R.string.cancel), new DismissClickListener(ReportUserDialog.this));
                    builder1.setCancelable(true);

                    final AlertDialog alertDialog = builder1.create();
                    alertDialog.show();
                    // getButton returns the button only once the dialog is shown. A click listener
                    // set on the button itself replaces the dialog's automatic dismiss, so
                    // ReportClickListener can keep the dialog open on invalid input. The button
                    // starts disabled until ReportTextWatcher sees a long enough reason.
                    Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positive.setEnabled(false);
                    positive.setOnClickListener(new ReportClickListener(ReportUserDialog.this, editText, edittextlayout, alertDialog));

                    editText.addTextChangedListener(new ReportTextWatcher(ReportUserDialog.this, positive));

                } else {
                    Toast.makeText(getContext(), getString(R.string.report_next_hour), Toast.LENGTH_LONG).show();
                }
            }
        });

        blockButton = view.findViewById(R.id.blockButton);
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once BlockStatusListener.onError has turned this preference off, block and
                // unblock only show a toast.
                if (!PreferencesHelper.getBoolean2(getContext(), "block_feature_enabled", true)) {
                    Toast.makeText(getContext(), getString(R.string.block_feature_disabled), Toast.LENGTH_LONG).show();
                    return;
                }

                MyBlockValue p1 = new MyBlockValue(userEmail, userName, userId, userPhotoUrl);
                MyBlockValue p2 = new MyBlockValue(message.getEmail(), message.getName(), message.getUserId(), message.getPhotoUrl());
                PreferencesHelper.saveBoolean(getContext(), "block_unblock_requested", true);

                // each user gets an entry in the other user's block list
                MyBlockRepository repository = blockManager;
                String myKey = p1.getEmail().replace(".", ",");
                String otherKey = p2.getEmail().replace(".", ",");
                repository.database = FirebaseDatabase.getInstance();
                DatabaseReference myReference = repository.database.getReference(repository.path + "/" + myKey);
                MyBlockValue blockedUser = new MyBlockValue(p2.getEmail(), p2.getName(), p2.getId(), p2.getPhotoUrl());
                // One-time reads of my/other and other/my are handed to the two record listeners,
                // together with the record to store and the parent reference.
                myReference.child(otherKey).addListenerForSingleValueEvent(
                        new BlockRecordListener(repository, blockedUser, otherKey, myReference));
                DatabaseReference otherReference = repository.database.getReference(repository.path + "/" + otherKey);
                MyBlockValue blockingUser = new MyBlockValue(p1.getEmail(), p1.getName(), p1.getId(), p1.getPhotoUrl());
                otherReference.child(myKey).addListenerForSingleValueEvent(
                        new ReverseBlockRecordListener(repository, blockingUser, myKey, otherReference));

                // The buttons swap at once, before those asynchronous reads complete.
                blockButton.setVisibility(View.GONE);
                unblockButton.setVisibility(View.VISIBLE);
            }
        });

        unblockButton = view.findViewById(R.id.unblockButton);
        unblockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!PreferencesHelper.getBoolean2(getContext(), "block_feature_enabled", true)) {
                    Toast.makeText(getContext(), getString(R.string.block_feature_disabled), Toast.LENGTH_LONG).show();
                    return;
                }

                PreferencesHelper.saveBoolean(getContext(), "block_unblock_requested", true);
                // A separate repository instance does the unlinking, and blockManager's listener
                // stays attached.
                MyBlockRepository manager = new MyBlockRepository();
                manager.linkUsers(userEmail, message.getEmail());
                blockButton.setVisibility(View.VISIBLE);
                unblockButton.setVisibility(View.GONE);
            }
        });

        // With the feature on, both buttons start hidden until the listeners reveal them; with it
        // off, unblock keeps the visibility set in the layout.
        if (PreferencesHelper.getBoolean2(getContext(), "block_feature_enabled", true)) {
            blockButton.setVisibility(View.GONE);
            unblockButton.setVisibility(View.GONE);
        }


        ownerLayout = view.findViewById(R.id.ownerParameterLayout);

        // The owner-parameter section appears only when the message is the viewer's own.
        if ((userEmail != null && !userEmail.isEmpty() && userEmail.equals(message.getEmail()))) {
            ownerLayout.setVisibility(View.VISIBLE);
        } else {
            ownerLayout.setVisibility(View.GONE);
        }

        infoButton = view.findViewById(R.id.infoButton);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);

                final View promptView = getLayoutInflater().inflate(R.layout.dialog_info, null);

                TextView message = promptView.findViewById(R.id.messageTextView);
                message.setText(Html.fromHtml(getString(R.string.owner_parameter_sdns)));

                builder1.setView(promptView);
                builder1.setCancelable(true);
                builder1.setPositiveButton(getString(R.string.ok_button),
                        new OpenAccountSettingsListener(ReportUserDialog.this));

                AlertDialog alert11 = builder1.create();
                alert11.setTitle(getString(R.string.owner_parameter));
                alert11.show();
            }
        });


        // Report and block stay hidden until AdminCheckListener has checked the admin list and the
        // viewer.
        reportButton.setVisibility(View.GONE);
        blockButton.setVisibility(View.GONE);

        largeAvatarView.setImageBitmap(avatar);
        Glide.with(getContext())
                .load(message.getPhotoUrl() == null ? "" : message.getPhotoUrl().replace("s96", "s300"))
                .apply(new RequestOptions().centerCrop().dontAnimate())
                .into(avatarView);
        nameView.setText(message.getName());

            // An id already on the message is shown at once when show_user_id is on. INVISIBLE
            // keeps the row's space so UserIdCheckListener can fill it later.
            userIdText = message.getUserId();
            if (userIdText != null && !userIdText.isEmpty() && PreferencesHelper.getBoolean2(getContext(), "show_user_id", true)) {
                userIdLabel.setText(wrapBidi(getString(R.string.user_id_label)) + wrapBidi(":") + wrapBidi(" "));
                userIdValue.setText(message.getUserId());
                userIdRow.setVisibility(View.VISIBLE);
            } else {
                userIdRow.setVisibility(View.INVISIBLE);
            }

        // onStart uses adminChecker and onStop uses all four helpers, so they must exist before
        // those run.
        adminChecker = new AdminListDatabase();

        userIdChecker = new UserIdDatabase();

        reportChecker = new ReportAbuseRepository();

        blockManager = new MyBlockRepository();
    }

    /**
     * Passes the string through FriendlyMessage.bidiWrap with this dialog's context; the user id
     * label is built from separately wrapped pieces.
     */
    String wrapBidi(String s) {
        return FriendlyMessage.bidiWrap(getContext(), s);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Returning early leaves the admin list detached and starts no listener.
        if (message == null) {
            dismiss();
            return;
        }

        // AdminCheckListener, assigned right after attach, starts the user id, timestamp and block
        // lookups.
        adminChecker.attach();
        adminChecker.listener = new AdminCheckListener(ReportUserDialog.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // the checkers are only created once a message was set
        if (adminChecker == null) {
            return;
        }
        adminChecker.detach();
        userIdChecker.stopListening();
        reportChecker.stopListening();
        // The timestamp listener is removed only if it was attached. Clearing pending lets
        // AdminCheckListener attach it again on the next start.
        ReportAbuseTimestampsRepository repository = reportTimestamps;
        if (repository.reference != null) {
            repository.reference.removeEventListener(repository.valueListener);
            repository.pending = false;
        }
        blockManager.stopListening();
    }
}
