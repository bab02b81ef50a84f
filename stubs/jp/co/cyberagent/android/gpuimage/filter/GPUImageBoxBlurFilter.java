// Stand-in for GPUImage's blur filter (renderer not rebuilt): a named filter with no shader.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
}
