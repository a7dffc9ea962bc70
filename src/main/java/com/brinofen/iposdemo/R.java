package com.brinofen.iposdemo;

public final class R {

    public static final class color {
        public static final int bg_color = 2131099654;
        public static final int black = 2131099648;
        public static final int blue = 2131099657;
        public static final int btn_mazarine = 2131099663;
        public static final int btn_normalBlue = 2131099662;
        public static final int btn_normalGray = 2131099664;
        public static final int content_blue = 2131099660;
        public static final int content_grey = 2131099652;
        public static final int drak_grey = 2131099649;
        public static final int gray = 2131099669;
        public static final int green = 2131099656;
        public static final int grey = 2131099670;
        public static final int light_grey = 2131099650;
        public static final int lighter_grey = 2131099653;
        public static final int mid_grey = 2131099651;
        public static final int minipay_list_bg = 2131099668;
        public static final int minipay_list_divider = 2131099667;
        public static final int orange = 2131099655;
        public static final int pay_blue = 2131099666;
        public static final int red = 2131099661;
        public static final int string_color = 2131099665;
        public static final int transparent = 2131099659;
        public static final int white = 2131099658;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837595;
        public static final int shap_progressback = 2130837769;
    }

    public static final class id {
        public static final int bankAgree = 2131427375;
        public static final int bankpay = 2131427352;
        public static final int btn_cll = 2131427643;
        public static final int btn_jf = 2131427642;
        public static final int callback = 2131427381;
        public static final int determin = 2131427350;
        public static final int ipay = 2131427380;
        public static final int ipay_button = 2131427646;
        public static final int ipay_callback = 2131427647;
        public static final int jfcllpay = 2131427353;
        public static final int login = 2131427349;
        public static final int network = 2131427347;
        public static final int orderEditId = 2131427369;
        public static final int orderTitle = 2131427368;
        public static final int phone_num = 2131427641;
        public static final int radioBtn_addCard = 2131427373;
        public static final int radioBtn_bankCard = 2131427372;
        public static final int radioBtn_cmpay = 2131427638;
        public static final int radioBtn_electronicTicket = 2131427640;
        public static final int radioBtn_group = 2131427376;
        public static final int radioBtn_groupPayType = 2131427370;
        public static final int radioBtn_hejubao = 2131427378;
        public static final int radioBtn_payTelephone = 2131427639;
        public static final int radioBtn_paymentsAndReceipts = 2131427377;
        public static final int radioBtn_transferToBank = 2131427379;
        public static final int radioBtn_userMoney = 2131427371;
        public static final int session_id_edittext = 2131427645;
        public static final int sina = 2131427348;
        public static final int swt = 2131427351;
        public static final int tableRow_bankAgree = 2131427374;
        public static final int textViewCallbackText = 2131427644;
        public static final int title = 2131427471;
    }

    public static final class layout {
        public static final int activity_main = 2130903041;
        public static final int bank_pay = 2130903047;
        public static final int cmpayiposdialog = 2130903061;
        public static final int login = 2130903118;
        public static final int main = 2130903127;
        public static final int main_for_cmpay = 2130903128;
        public static final int main_for_jfcll = 2130903129;
        public static final int main_for_sina = 2130903130;
    }

    public static final class string {
        public static final int app_name = 2131230721;
        public static final int bt_bank_pay = 2131230728;
        public static final int bt_determin = 2131230732;
        public static final int bt_nm_cmpay = 2131230723;
        public static final int bt_nm_electronicTicket = 2131230730;
        public static final int bt_nm_hejubao = 2131230731;
        public static final int bt_nm_login = 2131230725;
        public static final int bt_nm_network = 2131230722;
        public static final int bt_nm_payTelephone = 2131230726;
        public static final int bt_nm_paymentsAndReceipts = 2131230727;
        public static final int bt_nm_sina = 2131230724;
        public static final int bt_nm_transferToBank = 2131230733;
        public static final int btn_nm_jfcll = 2131230735;
        public static final int btn_nm_swt = 2131230734;
        public static final int hello = 2131230720;
        public static final int login = 2131230729;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int cmpayIposdialog = 2131296258;
        public static final int testProgressBarStyle = 2131296259;
    }
}
