/*
 * Shows one chat message to a moderator and wires each button to a Firebase action on that message
 * or its author. The buttons delete or blank the message, block or unblock the author's email,
 * blacklist a word, trim the message list, clear abuse reports, or start a hard block after
 * confirmation. The root reference and the message are read in onViewCreated and shared with the
 * listener classes, which reach them through this dialog. Writes are asynchronous, and the toasts
 * appear as soon as the writes are issued, not when they finish.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.talnotor.iss.entity.FriendlyMessage;
import com.bumptech.glide.Glide;

import java.util.HashMap;

import de.hdodenhof.circleimageview.CircleImageView;

public final class MessageDialog extends DialogFragment {
  /**
   * Root of the database; HardBlockConfirmListener and DeviceSearchListener build their queries
   * from it.
   */
  DatabaseReference database;
  private Button closeButton;
  private Button blankButton;
  private Button deleteButton;
  private Button blockUserButton;
  private Button unblockUserButton;
  private Button blockWordButton;
  private Button hardBlockWordButton;
  private Button cleanButton;
  private Button hardBlockButton;
  private Button debugButton;
  private TextView bodyText;
  private CircleImageView avatar;
  private EditText wordInput;
  private EditText countInput;
  /**
   * The message being moderated, taken from the "message" argument; the hard-block listeners read
   * its name and email.
   */
  FriendlyMessage message;

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View view = layoutInflater.inflate(R.layout.fragment_message_admin, viewGroup);
    return view;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The caller must pass a serializable FriendlyMessage under "message"; if either the arguments
    // or the message are missing, this method throws before any button is wired.
    this.message = (FriendlyMessage) this.getArguments().getSerializable("message");
    this.database = FirebaseDatabase.getInstance().getReference();
    this.avatar = (CircleImageView) view.findViewById(R.id.chatImage_fadminview);
    this.deleteButton = (Button) view.findViewById(R.id.deleteMessageButton);
    this.blankButton = (Button) view.findViewById(R.id.messageBlankButton);
    this.blockUserButton = (Button) view.findViewById(R.id.blockUserButton);
    this.unblockUserButton = (Button) view.findViewById(R.id.unblockUserButton);
    this.closeButton = (Button) view.findViewById(R.id.closeButton);
    this.bodyText = (TextView) view.findViewById(R.id.messageTextView_fadminview);
    this.wordInput = (EditText) view.findViewById(R.id.wordToBanInputText);
    this.blockWordButton = (Button) view.findViewById(R.id.blockWordButton);
    this.hardBlockWordButton = (Button) view.findViewById(R.id.hardBlockWordButton);
    this.countInput = (EditText) view.findViewById(R.id.editCleaner);
    this.cleanButton = (Button) view.findViewById(R.id.cleanButton);
    this.hardBlockButton = (Button) view.findViewById(R.id.hardBlockButton);
    this.debugButton = (Button) view.findViewById(R.id.debugButton);

    // The body is set as spannable text that the message builds from the current context.
    this.bodyText.setText(this.message.getFullFormattedMessage(getContext()), TextView.BufferType.SPANNABLE);
    // Without a photo URL, the default account icon is shown.
    if (this.message.getPhotoUrl() != null) {
      Glide.with(this.getActivity()).load(this.message.getPhotoUrl()).into(this.avatar);
    } else {
      this.avatar.setImageDrawable(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_account_circle_black_36dp));
    }
    this.deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Deletes the whole node messages/<id>.
        database.child("messages").child(message.getId()).removeValue();
      }
    });
    this.blankButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Keeps the message but replaces its text with three spaces.
        database.child("messages").child(message.getId()).child("text").setValue("   ");
      }
    });
    this.blockUserButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String nonCryptoEmail = message.getEmail();
        // The raw email is the blacklist rule; the comma-escaped form is used only as a key below.
        new ChatBlackListDatabase().addToBlackList(nonCryptoEmail);
        UserIdDatabase userIdDatabase = new UserIdDatabase();
        // Firebase keys may not contain '.'
        String emailKey = nonCryptoEmail.replace(".", ",");
        userIdDatabase.database = FirebaseDatabase.getInstance();
        userIdDatabase.reference = userIdDatabase.database.getReference(userIdDatabase.path).child(emailKey).child("lastTimeBlock");
        // The server fills in its own time for lastTimeBlock at the author's entry under the
        // UserIdDatabase path.
        userIdDatabase.reference.setValue(ServerValue.TIMESTAMP);
        Toast.makeText(getContext(), "User " + nonCryptoEmail + " added to the black list", Toast.LENGTH_LONG).show();
      }
    });
    this.unblockUserButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String nonCryptoEmail = message.getEmail();
        ChatBlackListDatabase chatBlackListDatabase = new ChatBlackListDatabase();
        chatBlackListDatabase.database = FirebaseDatabase.getInstance();
        chatBlackListDatabase.reference = chatBlackListDatabase.database.getReference(chatBlackListDatabase.path);
        // Finds every blacklist entry whose value child equals the email and passes the result to
        // ChatBlackListQueryListener.
        chatBlackListDatabase.reference.orderByChild("value").equalTo(nonCryptoEmail).addListenerForSingleValueEvent(new ChatBlackListQueryListener(chatBlackListDatabase));

        UserIdDatabase userIdDatabase = new UserIdDatabase();
        // Uses the same comma-escaped key as the block button, so unblocking clears the entry that
        // blocking wrote.
        String emailKey = nonCryptoEmail.replace(".", ",");
        userIdDatabase.database = FirebaseDatabase.getInstance();
        userIdDatabase.reference = userIdDatabase.database.getReference(userIdDatabase.path).child(emailKey).child("lastTimeBlock");
        // Writing null deletes lastTimeBlock, undoing the block timestamp; the toast below shows
        // before either write completes.
        userIdDatabase.reference.setValue(null);
        Toast.makeText(getContext(), "User " + nonCryptoEmail + " was unblocked", Toast.LENGTH_LONG).show();
      }
    });
    this.blockWordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Input is trimmed first, so "  foo " and "foo" give the same rule.
        String word = wordInput.getText().toString().trim();
        // Padding with spaces turns "foo" into " foo "; the check below trims again, so blank
        // input is still rejected.
        word = " " + word + " ";
        if (word.trim().isEmpty()) {
          Toast.makeText(getContext(), "Please, add a word ", Toast.LENGTH_LONG).show();
        } else {
          new ChatBlackListDatabase().addToBlackList(word);
          Toast.makeText(getContext(), "Word " + word + " added to the black list", Toast.LENGTH_LONG).show();
        }
      }
    });
    this.hardBlockWordButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String word = wordInput.getText().toString().trim();
        if (word.trim().isEmpty()) {
          Toast.makeText(getContext(), "Please, add a word ", Toast.LENGTH_LONG).show();
        } else {
          // Same as the word block above, but adds the word without the surrounding spaces.
          new ChatBlackListDatabase().addToBlackList(word);
          Toast.makeText(getContext(), "Word " + word + " added to the black list", Toast.LENGTH_LONG).show();
        }
      }
    });
    this.cleanButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Must be a positive decimal integer. Anything else is rejected with a toast.
        String messageCount = countInput.getText().toString();
        int count;
        try {
          count = Integer.parseInt(messageCount);
        } catch (NumberFormatException e) {
          // Non-numeric or out-of-range input becomes 0, so "abc", "0" and "-5" all fail the check
          // below.
          count = 0;
        }
        if (messageCount.isEmpty() || count <= 0) {
          Toast.makeText(getContext(), "Please, fill the fields ", Toast.LENGTH_LONG).show();
        } else {
          // Keep only the last messageCount messages
          Query query = database.child("messages").limitToLast(count);
          HashMap map = new HashMap<>();
          // The listener copies the fetched messages into this empty map and overwrites the
          // messages node with it, so a count of 50 keeps the 50 newest by key.
          query.addListenerForSingleValueEvent(new BlacklistCopyListener(MessageDialog.this, map, query));
          countInput.setText("");
          // Shown as soon as the read is queued, before the node is rewritten.
          Toast.makeText(getContext(), "Database cleaned ", Toast.LENGTH_LONG).show();
        }
      }
    });
    this.debugButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ReportAbuseRepository reportAbuseRepository = new ReportAbuseRepository();
        // Clears the abuse reports, then deletes everything under the report timestamps base path.
        reportAbuseRepository.clearReports();
        ReportAbuseTimestampsRepository reportAbuseTimestampsRepository = new ReportAbuseTimestampsRepository();
        FirebaseDatabase.getInstance().getReference(reportAbuseTimestampsRepository.basePath).removeValue();
      }
    });
    this.hardBlockButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens a confirmation prompt in the app's dialog style before any hard block.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.myDialog);
        builder.setMessage("Hard block?");
        // Confirming starts the position-by-position device search; cancelling does nothing.
        builder.setPositiveButton(getString(R.string.confirm), new HardBlockConfirmListener(MessageDialog.this));
        builder.setNegativeButton(getString(R.string.cancel), new HardBlockCancelListener(MessageDialog.this));
        builder.show();
      }
    });
    this.closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        MessageDialog.this.getDialog().dismiss();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    Float.valueOf(this.getResources().getDimension(R.dimen.admin_dialog_width));
    Float.valueOf(this.getResources().getDimension(R.dimen.admin_dialog_height));
  }
}
