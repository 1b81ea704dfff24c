package common.flowtag.view.adapter

import com.zhy.view.flowlayout.TagAdapter

/**
 * Tag adapter over a list; subclasses build each tag's view.
 */
abstract class FlowTagAdapter<T>(datas: List<T>) : TagAdapter<T>(datas)
