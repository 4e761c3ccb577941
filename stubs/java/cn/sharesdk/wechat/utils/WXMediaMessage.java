// Stand-in for ShareSDK's WXMediaMessage, written from the app's calls; not the original library.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
