/*
 * Holds one row's TextView and RadioButton as public final fields, set once through the public
 * constructor, which delegates to the private two-argument one.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

public final class TrackViewHolder {
  public final TextView textView;
  public final RadioButton radioButton;

  private TrackViewHolder(TextView textView, RadioButton radioButton) {
    this.textView = textView;
    this.radioButton = radioButton;
  }

  public TrackViewHolder(TextView textView, RadioButton radioButton, byte marker) {
    this(textView, radioButton);
  }
}
