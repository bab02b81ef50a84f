// Stand-in for GPUImage's exclusion blend filter (renderer not rebuilt): a named filter with no shader.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageExclusionBlendFilter extends GPUImageFilter {
}
