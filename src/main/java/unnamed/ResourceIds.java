/*
 * Groups int constants into three nested holder classes, none of which has state or behavior. Each
 * field is a static final primitive set from a literal, so it is a compile-time constant. The
 * compiler copies such a value into every class that reads it, so a changed value takes effect
 * only in code recompiled against it.
 */
package unnamed;

public final class ResourceIds {
    /**
     * Code should refer to these fields by name rather than copy their literals, so that one edit
     * here covers every use.
     */
    public static final class DimenIds {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361812;
    }

    /**
     * These values rise in declaration order, and none of them repeats within this class or across
     * the other two, so each identifies a single entry.
     */
    public static final class ViewIds {
        public static final int action0 = 2131296266;
        public static final int action_container = 2131296274;
        public static final int action_divider = 2131296277;
        public static final int action_image = 2131296278;
        public static final int action_text = 2131296285;
        public static final int actions = 2131296286;
        public static final int async = 2131296318;
        public static final int blocking = 2131296334;
        public static final int cancel_action = 2131296374;
        public static final int chronometer = 2131296403;
        public static final int end_padder = 2131296480;
        public static final int forever = 2131296525;
        public static final int icon = 2131296552;
        public static final int icon_group = 2131296554;
        public static final int info = 2131296565;
        public static final int italic = 2131296571;
        public static final int line1 = 2131296580;
        public static final int line3 = 2131296582;
        public static final int media_actions = 2131296607;
        public static final int normal = 2131296711;
        public static final int notification_background = 2131296712;
        public static final int notification_main_column = 2131296713;
        public static final int notification_main_column_container = 2131296714;
        public static final int right_icon = 2131296774;
        public static final int right_side = 2131296775;
        public static final int status_bar_latest_event_content = 2131296830;
        public static final int tag_transition_group = 2131296839;
        public static final int tag_unhandled_key_event_manager = 2131296840;
        public static final int tag_unhandled_key_listeners = 2131296841;
        public static final int text = 2131296845;
        public static final int text2 = 2131296846;
        public static final int time = 2131296860;
        public static final int title = 2131296861;
    }

    /**
     * The fifteen values here are consecutive integers, one apart in declaration order. Each
     * literal is fixed, so inserting a field does not renumber the others.
     */
    public static final class NotificationIds {
        public static final int notification_action = 2131493005;
        public static final int notification_action_tombstone = 2131493006;
        public static final int notification_media_action = 2131493007;
        public static final int notification_media_cancel_action = 2131493008;
        public static final int notification_template_big_media = 2131493009;
        public static final int notification_template_big_media_custom = 2131493010;
        public static final int notification_template_big_media_narrow = 2131493011;
        public static final int notification_template_big_media_narrow_custom = 2131493012;
        public static final int notification_template_custom_big = 2131493013;
        public static final int notification_template_icon_group = 2131493014;
        public static final int notification_template_lines_media = 2131493015;
        public static final int notification_template_media = 2131493016;
        public static final int notification_template_media_custom = 2131493017;
        public static final int notification_template_part_chronometer = 2131493018;
        public static final int notification_template_part_time = 2131493019;
    }
}
