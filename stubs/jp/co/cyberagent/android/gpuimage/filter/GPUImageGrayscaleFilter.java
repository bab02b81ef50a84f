// Stand-in for GPUImage's grayscale filter (renderer not rebuilt): a named filter with no shader.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
