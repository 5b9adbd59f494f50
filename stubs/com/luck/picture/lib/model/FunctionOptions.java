// Stands for com.luck.picture.lib.model.FunctionOptions (not served): own code. Of the picker's
// options the stand-in PictureConfig uses the media type (1 image, 2 video), the maximum count, the
// select mode (2 single, else multiple) and the preselected media; the rest style a picker screen
// the stand-in does not have.
package com.luck.picture.lib.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class FunctionOptions {
    int type = 1, maxSelectNum = 9, selectMode = 1;
    List<LocalMedia> selectMedia;

    public void setType(int type) {
        this.type = type;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
    }

    public static class Builder {
        private final FunctionOptions options = new FunctionOptions();

        public Builder setMaxSelectNum(int n) {
            options.maxSelectNum = n;
            return this;
        }

        public Builder setSelectMode(int mode) {
            options.selectMode = mode;
            return this;
        }

        public Builder setSelectMedia(List<LocalMedia> media) {
            options.selectMedia = media;
            return this;
        }

        // Options of the picker screen, which the stand-in does not show.
        public Builder setShowCamera(boolean b) {
            return this;
        }

        public Builder setMinSelectNum(int n) {
            return this;
        }

        public Builder setEnablePreview(boolean b) {
            return this;
        }

        public Builder setPreviewVideo(boolean b) {
            return this;
        }

        public Builder setRecordVideoDefinition(int d) {
            return this;
        }

        public Builder setRecordVideoSecond(int s) {
            return this;
        }

        public Builder setCustomQQ_theme(int theme) {
            return this;
        }

        public Builder setPreviewColor(int color) {
            return this;
        }

        public Builder setCompleteColor(int color) {
            return this;
        }

        public Builder setThemeStyle(int color) {
            return this;
        }

        public Builder setNumComplete(boolean b) {
            return this;
        }

        public Builder setImageSpanCount(int n) {
            return this;
        }

        public FunctionOptions create() {
            return options;
        }
    }
}
