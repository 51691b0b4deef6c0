package com.game.cqjy;

public final class R {
  private R() {}
  public static final class anim {
    public static final int image_preview_in=0x7f010000;
    public static final int image_preview_out=0x7f010001;
    private anim() {}
  }
  public static final class color {
    public static final int sq_h5_sdk_black=0x7f020000;
    public static final int sq_h5_sdk_blue=0x7f020001;
    public static final int sq_h5_sdk_blue_dark=0x7f020002;
    public static final int sq_h5_sdk_cyan=0x7f020003;
    public static final int sq_h5_sdk_gray_deep=0x7f020004;
    public static final int sq_h5_sdk_gray_light=0x7f020005;
    public static final int sq_h5_sdk_light_gray=0x7f020006;
    public static final int sq_h5_sdk_orange=0x7f020007;
    public static final int sq_h5_sdk_red=0x7f020008;
    public static final int sq_h5_sdk_text_gray=0x7f020009;
    public static final int sq_h5_sdk_text_gray_dark=0x7f02000a;
    public static final int sq_h5_sdk_text_gray_deep=0x7f02000b;
    public static final int sq_h5_sdk_withe=0x7f02000c;
    private color() {}
  }
  public static final class drawable {
    public static final int bg_round_rectangle_orange=0x7f030000;
    public static final int bg_round_rectangle_small=0x7f030001;
    public static final int drawable_loading=0x7f030002;
    public static final int icon_error=0x7f030003;
    public static final int icon_loading_small=0x7f030004;
    public static final int icon_ok=0x7f030005;
    public static final int image_head=0x7f030006;
    public static final int push=0x7f030007;
    public static final int push_small=0x7f030008;
    public static final int splash=0x7f030009;
    public static final int splash2=0x7f03000a;
    public static final int sq_h5_sdk_btn_red_bg=0x7f03000b;
    public static final int sq_h5_sdk_close_icon=0x7f03000c;
    public static final int sq_h5_sdk_dialog_bg=0x7f03000d;
    private drawable() {}
  }
  public static final class id {
    public static final int btn_cancel=0x7f040000;
    public static final int btn_exit=0x7f040001;
    public static final int btn_ok=0x7f040002;
    public static final int btn_pick_photo=0x7f040003;
    public static final int btn_take_photo=0x7f040004;
    public static final int image_head=0x7f040005;
    public static final int layout_pop=0x7f040006;
    public static final int text_dialog_title=0x7f040007;
    public static final int text_save_account_account=0x7f040008;
    public static final int text_save_account_pwd=0x7f040009;
    public static final int tv_agreement_title=0x7f04000a;
    public static final int tv_permission_info_message=0x7f04000b;
    public static final int tv_permission_info_title=0x7f04000c;
    public static final int view_agreement_message=0x7f04000d;
    public static final int webview=0x7f04000e;
    private id() {}
  }
  public static final class layout {
    public static final int activity_game=0x7f050000;
    public static final int activity_pay=0x7f050001;
    public static final int dialog_agreement=0x7f050002;
    public static final int dialog_save_account=0x7f050003;
    public static final int layout_image_select=0x7f050004;
    public static final int window_permission=0x7f050005;
    private layout() {}
  }
  public static final class mipmap {
    public static final int ic_launcher=0x7f060000;
    private mipmap() {}
  }
  public static final class raw {
    public static final int keep=0x7f070000;
    private raw() {}
  }
  public static final class string {
    public static final int app_name=0x7f080000;
    public static final int dialog_agreement_agree=0x7f080001;
    public static final int dialog_agreement_disagree=0x7f080002;
    public static final int dialog_agreement_message_personal_information=0x7f080003;
    public static final int dialog_agreement_message_remind=0x7f080004;
    public static final int dialog_agreement_title_personal_information=0x7f080005;
    public static final int dialog_agreement_title_remind=0x7f080006;
    public static final int hours_ago=0x7f080007;
    public static final int just_now=0x7f080008;
    public static final int minutes_ago=0x7f080009;
    public static final int permission_window_message_phone=0x7f08000a;
    public static final int permission_window_message_storage=0x7f08000b;
    public static final int permission_window_title_phone=0x7f08000c;
    public static final int permission_window_title_storage=0x7f08000d;
    public static final int read_agree_protocol_message=0x7f08000e;
    private string() {}
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f090000;
    public static final int AppTheme=0x7f090001;
    public static final int CommonDialogStyle=0x7f090002;
    public static final int H5AppTheme=0x7f090003;
    public static final int WindowAnimationStyle=0x7f090004;
    public static final int sq_h5_sdk_dialog_style=0x7f090005;
    public static final int sq_h5_sdk_fullscreen_dialog_style=0x7f090006;
    public static final int sq_h5_sdk_progress_dialog_style=0x7f090007;
    private style() {}
  }
  public static final class xml {
    public static final int sq_file_paths=0x7f0a0000;
    private xml() {}
  }
}
