package com.example.asp_win_6.videocutout.CutPhoto.adapter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

/**
 * Maps a percentage onto the main parameter of a GPUImage filter. For a Gaussian blur that is the
 * blur size, linear from 0 (at 0 %) to 1 (at 100 %); larger percentages blur further.
 */
public class FilterAdjuster {
    private final GPUImageFilter filter;

    public FilterAdjuster(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void adjust(int percent) {
        if (filter instanceof GPUImageGaussianBlurFilter) {
            ((GPUImageGaussianBlurFilter) filter).setBlurSize(percent / 100f);
        }
    }
}
