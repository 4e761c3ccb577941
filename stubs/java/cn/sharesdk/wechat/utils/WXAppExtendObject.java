// Stand-in for ShareSDK's WXAppExtendObject, written from the app's calls; not the original library.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
