package app.filter.gpu

import android.content.Context
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/** One of the effect list's presets: a plain filter, since the renderer here hands frames back unfiltered. */
class FilterLordKelvin(context: Context) : GPUImageFilter()
