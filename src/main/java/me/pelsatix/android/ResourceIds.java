/*
 * Holds compile-time int constants that name view IDs and layouts, grouped into one nested class
 * per kind. Code reads them as ResourceIds.Id.name or ResourceIds.Layout.name instead of writing
 * the numbers inline. No method, state or lookup lives here; each value is a fixed literal.
 */
package me.pelsatix.android;

/**
 * Only nested constant holders are declared; nothing here needs an instance.
 */
public final class ResourceIds {

    /**
     * Every value in this class has the same upper half, 0x7f09, and the values rise strictly in
     * declaration order with gaps between them, so no two names share an ID. A new entry must keep
     * its value distinct from the others. The constants are static final ints, so javac copies
     * them into each class that reads them; changing a value here takes effect in a caller only
     * after that caller is recompiled. Where a value is passed to an Android call that expects a
     * resource ID, it only finds the intended resource if it equals the ID compiled into the app's
     * resource table.
     */
    public static final class Id {
        public static final int action_bar = 0x7f090014;
        public static final int action_bar_activity_content = 0x7f090015;
        public static final int action_bar_container = 0x7f090016;
        public static final int action_bar_root = 0x7f090017;
        public static final int action_bar_spinner = 0x7f090018;
        public static final int action_bar_subtitle = 0x7f090019;
        public static final int action_bar_title = 0x7f09001a;
        public static final int action_container = 0x7f09001b;
        public static final int action_context_bar = 0x7f09001c;
        public static final int action_divider = 0x7f09001d;
        public static final int action_image = 0x7f09001e;
        public static final int action_menu_divider = 0x7f09001f;
        public static final int action_menu_presenter = 0x7f090020;
        public static final int action_mode_bar = 0x7f090021;
        public static final int action_mode_bar_stub = 0x7f090022;
        public static final int action_mode_close_button = 0x7f090023;
        public static final int action_text = 0x7f090024;
        public static final int actions = 0x7f090025;
        public static final int activity_chooser_view_content = 0x7f090026;
        public static final int add = 0x7f090027;
        public static final int alertTitle = 0x7f090029;
        public static final int async = 0x7f09002d;
        public static final int blocking = 0x7f090037;
        public static final int bottom = 0x7f090038;
        public static final int buttonPanel = 0x7f09009f;
        public static final int checkbox = 0x7f0900ad;
        public static final int chronometer = 0x7f0900b2;
        public static final int contentPanel = 0x7f0900bc;
        public static final int custom = 0x7f0900c0;
        public static final int customPanel = 0x7f0900c1;
        public static final int decor_content_parent = 0x7f0900c3;
        public static final int default_activity_button = 0x7f0900c4;
        public static final int edit_query = 0x7f0900f7;
        public static final int end = 0x7f0900fa;
        public static final int expand_activities_button = 0x7f090103;
        public static final int expanded_menu = 0x7f090104;
        public static final int forever = 0x7f090116;
        public static final int home = 0x7f090125;
        public static final int icon = 0x7f090128;
        public static final int icon_group = 0x7f09012b;
        public static final int image = 0x7f090168;
        public static final int info = 0x7f090181;
        public static final int italic = 0x7f090184;
        public static final int item_touch_helper_previous_elevation = 0x7f090185;
        public static final int left = 0x7f0901ad;
        public static final int line1 = 0x7f0901ae;
        public static final int line3 = 0x7f0901af;
        public static final int listMode = 0x7f0901b0;
        public static final int list_item = 0x7f0901b1;
        public static final int message = 0x7f0901ba;
        public static final int multiply = 0x7f0901c0;
        public static final int none = 0x7f0901c3;
        public static final int normal = 0x7f0901c4;
        public static final int notification_background = 0x7f0901c6;
        public static final int notification_main_column = 0x7f0901c7;
        public static final int notification_main_column_container = 0x7f0901c8;
        public static final int parentPanel = 0x7f0901d0;
        public static final int progress_circular = 0x7f0901df;
        public static final int progress_horizontal = 0x7f0901e0;
        public static final int radio = 0x7f0901e1;
        public static final int right = 0x7f0901f4;
        public static final int right_icon = 0x7f0901f5;
        public static final int right_side = 0x7f0901f6;
        public static final int screen = 0x7f0901fd;
        public static final int scrollIndicatorDown = 0x7f0901ff;
        public static final int scrollIndicatorUp = 0x7f090200;
        public static final int scrollView = 0x7f090201;
        public static final int search_badge = 0x7f090203;
        public static final int search_bar = 0x7f090204;
        public static final int search_button = 0x7f090205;
        public static final int search_close_btn = 0x7f090206;
        public static final int search_edit_frame = 0x7f090207;
        public static final int search_go_btn = 0x7f090208;
        public static final int search_mag_icon = 0x7f090209;
        public static final int search_plate = 0x7f09020a;
        public static final int search_src_text = 0x7f09020b;
        public static final int search_voice_btn = 0x7f09020c;
        public static final int select_dialog_listview = 0x7f09020e;
        public static final int shortcut = 0x7f09020f;
        public static final int spacer = 0x7f090219;
        public static final int split_action_bar = 0x7f09021a;
        public static final int src_atop = 0x7f09021d;
        public static final int src_in = 0x7f09021e;
        public static final int src_over = 0x7f09021f;
        public static final int start = 0x7f090221;
        public static final int submenuarrow = 0x7f090226;
        public static final int submit_area = 0x7f090227;
        public static final int tabMode = 0x7f09022c;
        public static final int tag_transition_group = 0x7f090232;
        public static final int text = 0x7f090233;
        public static final int text2 = 0x7f090234;
        public static final int textSpacerNoButtons = 0x7f090235;
        public static final int textSpacerNoTitle = 0x7f090236;
        public static final int time = 0x7f09023a;
        public static final int title = 0x7f09023c;
        public static final int titleDividerNoCustom = 0x7f09023d;
        public static final int title_template = 0x7f090241;
        public static final int top = 0x7f090243;
        public static final int topPanel = 0x7f090244;

        /**
         * Set apart from the rest of the list by blank lines, but it keeps the 0x7f09 upper half
         * and stays in rising order after topPanel.
         */
        public static final int tx_toast_message = 0x7f090307;

        public static final int uniform = 0x7f09030f;
        public static final int up = 0x7f090310;
        /**
         * Last and largest value in this class.
         */
        public static final int wrap_content = 0x7f090336;
    }

    /**
     * Every value here shares the upper half 0x7f0b, which differs from the 0x7f09 of Id, so a
     * layout constant never equals a view ID constant. The values begin at 0x7f0b0000, run without
     * gaps through abc_tooltip, then jump to 0x7f0b009a and rise with small gaps from there. The
     * same rules as Id apply: values are inlined into readers at compile time, and they are only
     * useful where they equal the IDs in the compiled resources. A constant passed where a view ID
     * is expected would not match.
     */
    public static final class Layout {
        public static final int abc_action_bar_title_item = 0x7f0b0000;
        public static final int abc_action_bar_up_container = 0x7f0b0001;
        public static final int abc_action_menu_item_layout = 0x7f0b0002;
        public static final int abc_action_menu_layout = 0x7f0b0003;
        public static final int abc_action_mode_bar = 0x7f0b0004;
        public static final int abc_action_mode_close_item_material = 0x7f0b0005;
        public static final int abc_activity_chooser_view = 0x7f0b0006;
        public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
        public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
        public static final int abc_alert_dialog_material = 0x7f0b0009;
        public static final int abc_alert_dialog_title_material = 0x7f0b000a;
        public static final int abc_dialog_title_material = 0x7f0b000b;
        public static final int abc_expanded_menu_layout = 0x7f0b000c;
        public static final int abc_list_menu_item_checkbox = 0x7f0b000d;
        public static final int abc_list_menu_item_icon = 0x7f0b000e;
        public static final int abc_list_menu_item_layout = 0x7f0b000f;
        public static final int abc_list_menu_item_radio = 0x7f0b0010;
        public static final int abc_popup_menu_header_item_layout = 0x7f0b0011;
        public static final int abc_popup_menu_item_layout = 0x7f0b0012;
        public static final int abc_screen_content_include = 0x7f0b0013;
        public static final int abc_screen_simple = 0x7f0b0014;
        public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0015;
        public static final int abc_screen_toolbar = 0x7f0b0016;
        public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0017;
        public static final int abc_search_view = 0x7f0b0018;
        public static final int abc_select_dialog_material = 0x7f0b0019;
        public static final int abc_tooltip = 0x7f0b001a;
        public static final int notification_action = 0x7f0b009a;
        public static final int notification_action_tombstone = 0x7f0b009b;
        public static final int notification_template_custom_big = 0x7f0b00a2;
        public static final int notification_template_icon_group = 0x7f0b00a3;
        public static final int notification_template_part_chronometer = 0x7f0b00a7;
        public static final int notification_template_part_time = 0x7f0b00a8;
        public static final int select_dialog_item_material = 0x7f0b00ac;
        public static final int select_dialog_multichoice_material = 0x7f0b00ad;
        public static final int select_dialog_singlechoice_material = 0x7f0b00ae;
        public static final int support_simple_spinner_dropdown_item = 0x7f0b00af;

        /**
         * Blank lines set this last entry apart from the others. At 0x7f0b00b0 it directly follows
         * support_simple_spinner_dropdown_item.
         */
        public static final int toast_layout = 0x7f0b00b0;

    }
}
