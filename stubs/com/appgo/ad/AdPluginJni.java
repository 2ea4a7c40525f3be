// Stand-in for the JNI bridge between the native game layer and Java. The native layer calls
// the static entry points; each hands the call to the listener given to init and returns its
// answer.
package com.appgo.ad;

public class AdPluginJni {

    public interface JniListener {
        void ShowAds(int iEnviroment);

        void HideAds();

        void ShowMoreAds();

        void onEvent(String arg0, String arg1);

        void AddAchivment();

        void PlayerRequestSignIn();

        void showAchieveMent();

        int HandleAdsMessage(int iOperateObjectType, int iOperateValue, int iEnviroment);

        int HandleGooglePlayMessage(int iOperateType, int iOperateValue, int iTypeDetail);
    }

    private static JniListener sListener;

    public static void init(JniListener listener) {
        sListener = listener;
    }

    public static int HandleAdsMessage(int iOperateObjectType, int iOperateValue, int iEnviroment) {
        return sListener.HandleAdsMessage(iOperateObjectType, iOperateValue, iEnviroment);
    }

    public static int HandleGooglePlayMessage(int iOperateType, int iOperateValue, int iTypeDetail) {
        return sListener.HandleGooglePlayMessage(iOperateType, iOperateValue, iTypeDetail);
    }
}
