// Stand-in for GPUImage's emboss filter (renderer not rebuilt): a named filter with no shader.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageEmbossFilter extends GPUImageFilter {
}
