/*
 * Community home data: banner images and a short list of circles with their counts. BaseBean is
 * already Serializable, and each nested type here implements it too, so every class in the graph
 * is serializable.
 */
package com.example.jtxx.circle.bean;

import com.example.jtxx.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Community home (GETHOMECIRLE): banners and recommended circles.
 */
public class CommunityBean extends BaseBean implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private List<BannersBean> banners;
        private List<CirclesBean> circles;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<CirclesBean> getCircles() {
            return circles;
        }

        public static class BannersBean implements Serializable {
            private String image;

            public String getImage() {
                return image;
            }
        }

        /**
         * CirclesBean is a slimmer form of CirlieListBean's entry, without the about text or
         * avatar.
         */
        public static class CirclesBean implements Serializable {
            private long circleId;
            private String name;
            private int followerNum;
            private int contentNum;

            public long getCircleId() {
                return circleId;
            }

            public String getName() {
                return name;
            }

            public int getFollowerNum() {
                return followerNum;
            }

            public int getContentNum() {
                return contentNum;
            }
        }
    }
}
