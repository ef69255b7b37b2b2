/*
 * Shows the user's profile header and a horizontal list of their works, and sends taps to the
 * login, invite, feedback, about and work screens. Each ViewModel comes lazily from its own
 * factory. The work ViewModel is bound into the layout and its works LiveData fills the adapter,
 * while the user object comes from UserManager. Observers follow the view lifecycle, and onResume
 * refreshes data only when someone is logged in.
 */
package im.zebra.store.user

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.zebra.base.debug.DynamicHosts
import im.zebra.base.router.RouteUtils
import im.zebra.store.R
import im.zebra.store.databinding.StoreMineFragmentBinding
import im.zebra.store.user.mywork.MyWorkActivity
import im.zebra.store.user.mywork.MyWorkPreviewActivity
import im.zebra.store.work.data.WorkViewModel
import im.zebra.store.work.data.WorkViewModelFactory
import im.zebra.user.UserManager

import maka.conponents.base.statusbar.StatusbarUtil

private const val TAG = "UserFragment"

class UserFragment : Fragment() {
    private lateinit var binding: StoreMineFragmentBinding

    /**
     * The factory is built only when the viewModels delegate first needs it, and the delegate
     * keeps one UserViewModel for this fragment across configuration changes.
     */
    private val factory: ViewModelProvider.Factory by lazy { UserViewModelFactory() }
    private val userViewModel by viewModels<UserViewModel> { factory }

    private val workFactory: ViewModelProvider.Factory by lazy { WorkViewModelFactory() }
    private val workViewModel by viewModels<WorkViewModel> { workFactory }

    private var isFirst = true

    private lateinit var adapter: WorkAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.store_mine_fragment, container, false)
        // Without a lifecycle owner, LiveData expressions bound in the layout would not update the
        // views.
        binding.lifecycleOwner = this
        binding.workViewModel = workViewModel
        // Each user value that UserManager emits is pushed into the binding, so the header redraws
        // whenever that LiveData changes.
        UserManager.getUser().observe(viewLifecycleOwner) {
            binding.user = it
        }
        initView()
        return binding.root
    }

    private fun initView() {
        binding.tvGetWool.setOnClickListener {
            gotoWebCollectWool()
        }
        binding.lyRestWool.setOnClickListener {
            gotoWebCollectWool()
        }
        // The avatar always opens the login route, whether or not someone is already logged in.
        binding.ivAvatar.setOnClickListener {
            RouteUtils.getRouter().openLogin(requireContext(), "user")
        }
        binding.lyRestWool.setOnClickListener {
            if (UserManager.isLogin()) {
                gotoWebCollectWool()
            } else {
                RouteUtils.getRouter().openLogin(requireContext(), "user")
            }
        }

        binding.tvHasWork.setOnClickListener {
            MyWorkActivity.start(requireContext())
        }
        binding.tvNoWork.setOnClickListener {
            // MyWorkActivity opens only when requireLogin passes true to the callback; false does
            // nothing.
            RouteUtils.getRouter().requireLogin(requireContext(), "user") { success ->
                if (success) {
                    MyWorkActivity.start(requireContext())
                }
            }
        }
        binding.tvSuggest.setOnClickListener {
            RouteUtils.getRouter().routeByUri(
                requireContext(),
                "user",
                "https://support.qq.com/products/298507"
            )
        }

        binding.tvAbout.setOnClickListener {
            AboutActivity.start(requireContext())
        }

        adapter = WorkAdapter()
        // The position indexes the adapter's current data, which is the list last set from the
        // works observer.
        adapter.setOnItemClickListener { _, _, position ->
            val work = adapter.data[position]
            MyWorkPreviewActivity.start(requireContext(), work)
        }
        binding.rvWorks.adapter = adapter
        binding.rvWorks.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // A result with null data or a null list is ignored, so the previous list stays on screen;
        // a non-null list replaces the adapter contents.
        workViewModel.works.observe(viewLifecycleOwner) { result ->
            result.data?.list?.let {
                adapter.setNewInstance(it)
            }
        }

    }

    private fun gotoWebCollectWool() {
        // The invite URL is built only after login succeeds, from whatever host DynamicHosts
        // reports at that moment plus the fixed path.
        RouteUtils.getRouter().requireLogin(requireContext(), "user") {
            if (it) {
                val actUrl =
                    "https://" + DynamicHosts.getCurrentHost().host + "/activity/invite"
                RouteUtils.getRouter().routeByUri(requireContext(), "user", actUrl)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes run on every resume, so data is reloaded after returning from other screens;
        // when no one is logged in, both refreshes are skipped.
        if (UserManager.isLogin()) {
            userViewModel.refreshUser()
            workViewModel.refreshWorks()
        }
        // Colour and light mode are set again on each resume, so they are restored after another
        // screen changes them.
        StatusbarUtil.setStatusBarColor(requireActivity(), Color.parseColor("#F3F3F1"))
        StatusbarUtil.lightMode(requireActivity(), true)
    }

    override fun onDestroy() {
        isFirst = true
        super.onDestroy()
    }
}
