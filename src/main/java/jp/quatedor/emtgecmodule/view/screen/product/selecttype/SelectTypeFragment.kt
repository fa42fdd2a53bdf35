/*
 * Lets the user pick one of a product's types from a list and hands the pick back to whoever
 * listens for REQUEST_KEY. The model and the type to highlight come in the arguments built by
 * createArguments and are read in onCreate. The adapter reads them again on every bind, so
 * onCreate must run before the list is shown. A row tap calls onSelect with its position, which
 * posts the chosen typeId as a fragment result and then closes the screen through backPressed.
 */
package jp.quatedor.emtgecmodule.view.screen.product.selecttype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.MultiActionClickListener
import jp.quatedor.emtgecmodule.R
import jp.quatedor.emtgecmodule.model.view.ProductDetailViewModel
import jp.quatedor.emtgecmodule.view.component.container.BaseFragment
import jp.quatedor.emtgecmodule.view.component.custom.CustomToolBar
import jp.quatedor.emtgecmodule.view.component.viewholder.SelectTypeItemViewHolder

/**
 * Choice of a product's type (size, colour). The chosen type id goes back to the product detail as
 * a fragment result (REQUEST_KEY) and the screen closes.
 */
class SelectTypeFragment : BaseFragment(), SelectTypeItemViewHolder.ClickListener {

    private lateinit var model: ProductDetailViewModel
    private var selectedTypeId = ProductDetailViewModel.NO_TYPE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There is no null check here: if the arguments are missing or lack KEY_MODEL, the cast of
        // null to the non-null type throws, so callers should build the arguments with
        // createArguments.
        model = arguments?.getSerializable(KEY_MODEL) as ProductDetailViewModel
        // A missing key makes getInt return NO_TYPE, and missing arguments make the elvis return
        // NO_TYPE too, so either gap leaves NO_TYPE as the selection.
        selectedTypeId = arguments?.getInt(KEY_INITIAL_TYPE_ID, ProductDetailViewModel.NO_TYPE)
            ?: ProductDetailViewModel.NO_TYPE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ec_module_fragment_select_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolBar: CustomToolBar = ViewCompat.requireViewById(view, R.id.tool_bar)
        toolBar.setTitle(model.name)
        toolBar.setNavigation(getString(R.string.ec_module_close), MultiActionClickListener(this, 5))
        val recycler: RecyclerView = ViewCompat.requireViewById(view, R.id.ec_module_select_type_recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = TypeAdapter()
    }

    override fun onSelect(position: Int) {
        // getOrNull turns a position outside model.types (such as -1 or a stale index) into an
        // early return rather than an exception, so such a tap posts nothing and leaves the screen
        // open.
        val type = model.types.getOrNull(position) ?: return
        // The result goes to the activity's fragment manager, not to this fragment's parent, so
        // the REQUEST_KEY listener must be registered there. With no activity the result is
        // skipped, but the screen still closes.
        activity?.supportFragmentManager?.setFragmentResult(
            REQUEST_KEY,
            Bundle().apply { putInt(KEY_TYPE_ID, type.typeId) }
        )
        backPressed()
    }

    private inner class TypeAdapter : RecyclerView.Adapter<SelectTypeItemViewHolder>() {
        override fun getItemCount(): Int = model.types.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectTypeItemViewHolder =
            SelectTypeItemViewHolder.createInstance(LayoutInflater.from(parent.context), parent)

        override fun onBindViewHolder(holder: SelectTypeItemViewHolder, position: Int) {
            val type = model.types[position]
            // A row is marked when its typeId equals the id given at start. selectedTypeId is
            // never changed by a tap, because the screen closes right after one.
            holder.bind(SelectTypeItemViewHolder.Item(position, type, type.typeId == selectedTypeId), this@SelectTypeFragment)
        }

        /**
         * Forwards the recycle so the holder's own onViewRecycled runs each time a row is reused.
         */
        override fun onViewRecycled(holder: SelectTypeItemViewHolder) {
            holder.onViewRecycled()
        }
    }

    companion object {
        const val REQUEST_KEY = "key_select_type"
        const val KEY_TYPE_ID = "key_type_id"
        const val KEY_MODEL = "key_product_detail_model"
        const val KEY_INITIAL_TYPE_ID = "key_initial_type_id"

        /**
         * Packs exactly the two values onCreate reads. The model goes in through putSerializable,
         * so it must be Serializable.
         */
        fun createArguments(model: ProductDetailViewModel, initialTypeId: Int): Bundle = Bundle().apply {
            putSerializable(KEY_MODEL, model)
            putInt(KEY_INITIAL_TYPE_ID, initialTypeId)
        }

        /**
         * The arguments are attached before the fragment is added, so onCreate can read them.
         * Passing a null Bundle makes onCreate fail on the model cast.
         */
        fun createInstance(arguments: Bundle?): SelectTypeFragment = SelectTypeFragment().also {
            it.arguments = arguments
        }
    }
}
