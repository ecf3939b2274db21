package com.jalvero.atableview;

public final class R {
    public static final class color {
        public static final int atv_default_cell_text = 2131099686;
        public static final int atv_default_cell_text_selector = 2131099713;
        public static final int atv_grouped_section_header_text = 2131099678;
        public static final int atv_plain_section_header_text = 2131099677;
        public static final int atv_subtitle_cell_detail_text = 2131099688;
        public static final int atv_subtitle_cell_detail_text_selector = 2131099714;
        public static final int atv_subtitle_cell_text = 2131099687;
        public static final int atv_subtitle_cell_text_selector = 2131099715;
        public static final int atv_cell_text_detail_highlighted_text = 2131099693;
        public static final int atv_value1_cell_detail_text = 2131099690;
        public static final int atv_value1_cell_detail_text_selector = 2131099716;
        public static final int atv_value1_cell_text = 2131099689;
        public static final int atv_value1_cell_title_text_selector = 2131099717;
        public static final int atv_value2_cell_detail_text = 2131099692;
        public static final int atv_value2_cell_detail_text_selector = 2131099718;
        public static final int atv_value2_cell_text = 2131099691;
        public static final int atv_value2_cell_title_text_selector = 2131099719;
        public static final int atv_cell_grouped_background = 2131099679;
        public static final int atv_cell_grouped_top_cell_etched_line = 2131099680;
        public static final int atv_cell_grouped_etched_line = 2131099681;
        public static final int atv_cell_selection_style_blue_start = 2131099682;
        public static final int atv_cell_selection_style_blue_end = 2131099683;
        public static final int atv_cell_selection_style_gray_start = 2131099684;
        public static final int atv_cell_selection_style_gray_end = 2131099685;
        public static final int atv_plain_separator = 2131099674;
        public static final int atv_grouped_separator = 2131099676;
        public static final int atv_plain_background = 2131099675;
    }

    public static final class dimen {
        public static final int atv_default_cell_text_size = 2131165224;
        public static final int atv_grouped_section_header_text_size = 2131165214;
        public static final int atv_grouped_section_footer_text_size = 2131165217;
        public static final int atv_grouped_section_header_footer_padding_top_bottom = 2131165211;
        public static final int atv_plain_header_text_size = 2131165207;
        public static final int atv_subtitle_cell_detail_text_size = 2131165226;
        public static final int atv_subtitle_cell_text_size = 2131165225;
        public static final int atv_value1_cell_detail_text_size = 2131165228;
        public static final int atv_value1_cell_text_size = 2131165227;
        public static final int atv_value2_cell_details_text_size = 2131165231;
        public static final int atv_value2_cell_text_label_width = 2131165229;
        public static final int atv_value2_cell_text_size = 2131165230;
        public static final int atv_cell_content_margin = 2131165222;
        public static final int atv_cell_default_row_height = 2131165221;
        public static final int atv_cell_disclosure_button_margin_right = 2131165223;
        public static final int atv_cell_grouped_margins = 2131165220;
        public static final int atv_grouped_section_footer_last_row_padding_bottom = 2131165218;
        public static final int atv_grouped_section_footer_padding_bottom = 2131165219;
        public static final int atv_grouped_section_header_first_row_padding_top = 2131165215;
        public static final int atv_grouped_section_header_footer_min_height = 2131165213;
        public static final int atv_grouped_section_header_footer_padding_left_right = 2131165212;
        public static final int atv_grouped_section_header_padding_top = 2131165216;
        public static final int atv_grouped_stroke_radius = 2131165206;
        public static final int atv_plain_section_header_height = 2131165210;
        public static final int atv_stroke_width = 2131165205;
        public static final int atv_plain_section_header_padding_left = 2131165208;
        public static final int atv_plain_section_header_padding_right = 2131165209;
    }

    public static final class drawable {
        public static final int checkmark = 2130837595;
        public static final int checkmark_normal = 2130837597;
        public static final int checkmark_highlighted = 2130837596;
        public static final int disclosure = 2130837634;
        public static final int disclosure_button = 2130837635;
        public static final int disclosure_button_pressed = 2130837637;
        public static final int disclosure_highlighted = 2130837638;
        public static final int disclosure_normal = 2130837639;
        public static final int disclosure_button_normal = 2130837636;
        public static final int group_background = 2130837641;
        public static final int plain_header_background = 2130837656;
    }

    public static final class layout {
        public static final int atv_cell_default = 2130903069;
        public static final int atv_cell_value1 = 2130903071;
        public static final int atv_cell_subtitle = 2130903070;
        public static final int atv_cell_value2 = 2130903072;
        public static final int atv_grouped_header = 2130903074;
        public static final int atv_grouped_footer = 2130903073;
        public static final int atv_plain_header_footer = 2130903075;
    }

    public static final class id {
        public static final int contentView = 2131296354;
        public static final int imageView = 2131296356;
        public static final int textLabel = 2131296357;
        public static final int detailTextLabel = 2131296358;
        public static final int containerView = 2131296355;
        public static final int backgroundView = 2131296353;
        public static final int accessoryView = 2131296262;
    }

    public static final class style {
        public static final int Widget = 2131427472;
        public static final int Widget_ATableViewCell = 2131427479;
        public static final int Widget_ATableViewCell_ImageView = 2131427480;
        public static final int Widget_ATableViewCell_TextLabel = 2131427481;
        public static final int Widget_ATableViewCell_DetailTextLabel = 2131427482;
        public static final int Widget_ATableViewCell_TextLabel_Default = 2131427483;
        public static final int Widget_ATableViewCell_DetailTextLabel_Subtitle = 2131427485;
        public static final int Widget_ATableViewCell_TextLabel_Subtitle = 2131427484;
        public static final int Widget_ATableViewCell_TextLabel_Value1 = 2131427486;
        public static final int Widget_ATableViewCell_DetailTextLabel_Value1 = 2131427487;
        public static final int Widget_ATableViewCell_TextLabel_Value2 = 2131427488;
        public static final int Widget_ATableViewCell_DetailTextLabel_Value2 = 2131427489;
        public static final int Widget_ATableView_Section_TextLabel = 2131427473;
        public static final int Widget_ATableView_Section_Grouped_TextLabel = 2131427475;
        public static final int Widget_ATableView_Section_Plain_TextLabel = 2131427474;
        public static final int Widget_ATableView_Section_Plain_Header_TextLabel = 2131427476;
        public static final int Widget_ATableView_Section_Grouped_Header_TextLabel = 2131427477;
        public static final int Widget_ATableView_Section_Grouped_Footer_TextLabel = 2131427478;
    }
}
