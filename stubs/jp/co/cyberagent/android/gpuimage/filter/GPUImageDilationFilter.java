// Stand-in for GPUImage's dilation filter (renderer not rebuilt): a named filter with no shader.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageDilationFilter extends GPUImageFilter {
}
