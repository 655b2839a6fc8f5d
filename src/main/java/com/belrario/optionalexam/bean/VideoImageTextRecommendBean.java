/*
 * Parcelable home-page recommendations: a list of video courses and a list of image-text courses,
 * both using the same five fields. Parcelling depends on field order. The outer bean writes the
 * video list and then the image list, and each element writes its five values in a fixed order.
 * Reading must follow exactly the same order, or values land in the wrong fields. ImageBean reuses
 * VideoBean's fields and writing and adds only its own CREATOR, so image elements are rebuilt as
 * ImageBean.
 */
package com.belrario.optionalexam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页推荐：视频课程和图文课程
 */
public class VideoImageTextRecommendBean implements Parcelable {
    private List<VideoBean> video;//视频推荐
    private List<ImageBean> image;//图文推荐

    public List<VideoBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoBean> video) {
        this.video = video;
    }

    public List<ImageBean> getImage() {
        return image;
    }

    public void setImage(List<ImageBean> image) {
        this.image = image;
    }

    public VideoImageTextRecommendBean() {
    }

    /**
     * Reads in the order writeToParcel wrote: video first, then image, each with the CREATOR of
     * its element type.
     */
    protected VideoImageTextRecommendBean(Parcel in) {
        this.video = in.createTypedArrayList(VideoBean.CREATOR);
        this.image = in.createTypedArrayList(ImageBean.CREATOR);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping these two lines without swapping the reads would decode the image list as
        // videos and the videos as images.
        dest.writeTypedList(this.video);
        dest.writeTypedList(this.image);
    }

    public static final Creator<VideoImageTextRecommendBean> CREATOR = new Creator<VideoImageTextRecommendBean>() {
        @Override
        public VideoImageTextRecommendBean createFromParcel(Parcel source) {
            return new VideoImageTextRecommendBean(source);
        }

        @Override
        public VideoImageTextRecommendBean[] newArray(int size) {
            return new VideoImageTextRecommendBean[size];
        }
    };

    /**
     * 推荐的视频课程
     */
    public static class VideoBean implements Parcelable {
        private String courseName;//课程名称
        private String courseCover;//课程封面
        /**
         * A string flag, "1" for free and "0" for paid, not a boolean, so it is written with
         * writeString and is null when unset.
         */
        private String isFree;//1免费 0付费
        private int studyNumber;//学习人数
        private String previewUrl;//课程详情地址

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public int getStudyNumber() {
            return studyNumber;
        }

        public void setStudyNumber(int studyNumber) {
            this.studyNumber = studyNumber;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public VideoBean() {
        }

        /**
         * Reads four strings and one int in the same order writeToParcel writes them: courseName,
         * courseCover, isFree, studyNumber, previewUrl.
         */
        protected VideoBean(Parcel in) {
            this.courseName = in.readString();
            this.courseCover = in.readString();
            this.isFree = in.readString();
            this.studyNumber = in.readInt();
            this.previewUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.courseName);
            dest.writeString(this.courseCover);
            dest.writeString(this.isFree);
            dest.writeInt(this.studyNumber);
            dest.writeString(this.previewUrl);
        }

        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel source) {
                return new VideoBean(source);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    /**
     * 推荐的图文课程，字段与视频课程相同
     */
    public static class ImageBean extends VideoBean {

        public ImageBean() {
        }

        /**
         * Delegates to VideoBean(Parcel). ImageBean has no writeToParcel of its own, so the
         * inherited one writes exactly what this reads.
         */
        protected ImageBean(Parcel in) {
            super(in);
        }

        /**
         * This static field hides VideoBean.CREATOR. The outer constructor passes
         * ImageBean.CREATOR to createTypedArrayList, so image elements come back as ImageBean
         * rather than VideoBean.
         */
        public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
            @Override
            public ImageBean createFromParcel(Parcel source) {
                return new ImageBean(source);
            }

            @Override
            public ImageBean[] newArray(int size) {
                return new ImageBean[size];
            }
        };
    }
}
