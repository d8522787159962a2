/*
 * Final step after login: shows the account with this userID from the local database and, when a
 * JSON list of codes was passed, lists them with copy and print actions. newInstance stores the
 * arguments, onCreate reads them into fields, and onViewCreated relies on those fields. The
 * database read runs on IO and the views are filled after switching to Main. Printing renders the
 * codes into an HTML page in an off-screen WebView and hands it to PrintManager once loading
 * finishes. Finish restarts MainActivity in a fresh task.
 */
package com.alsalio.auth.ui.add

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alsalio.auth.R
import com.alsalio.auth.adapter.CodeAdapter
import com.alsalio.auth.databinding.FragmentFinishLoginBinding
import com.alsalio.auth.model.OTPUserDatabase
import com.alsalio.auth.ui.MainActivity
import com.alsalio.lib.core.utils.setMargins
import com.alsalio.lib.core.utils.toPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.Type
import java.util.Date

class FinishLoginFragment : Fragment() {

    private lateinit var binding: FragmentFinishLoginBinding
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var userID: Int = 0
    /**
     * Raw JSON array string; when null, the code section stays hidden.
     */
    var codes: String? = null
    private var printWebView: WebView? = null

    /**
     * Keys shared by newInstance and onCreate; both must use the same strings.
     */
    private val argUserID = "userID"
    private val argCodes = "codes"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userID = it.getInt(argUserID)
            codes = it.getString(argCodes)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFinishLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch(Dispatchers.IO) {
            val user = OTPUserDatabase.getInstance(requireContext()).otpUserDao().findUserById(userID)
            withContext(Dispatchers.Main) {
                // With no matching row the account header keeps its layout defaults, but the code
                // list is still processed.
                user?.let {
                    val profileImage: ImageView = binding.itemAccount.profileImage
                    val imageLoader = Coil.imageLoader(profileImage.context)
                    // Coil loads the avatar asynchronously into the view, showing
                    // R.drawable.avatar until it arrives.
                    val request = ImageRequest.Builder(profileImage.context).data(user.avatar).target(profileImage)
                    request.placeholder(R.drawable.avatar)
                    imageLoader.enqueue(request.build())
                    binding.itemAccount.displayName.text = user.displayName
                    binding.itemAccount.email.text = user.email
                }
                // The TypeToken keeps the generic List<String> type, which a plain class literal
                // would erase.
                val listType: Type = object : TypeToken<List<String>>() {}.type
                // Gson returns null for null input, so a missing codes argument skips the block
                // below.
                val codesJson: List<String>? = Gson().fromJson<List<String>>(codes, listType)
                codesJson?.let { codeList ->
                    binding.layoutCode.visibility = View.VISIBLE
                    // The Finish button's spacing is changed only when the code section becomes
                    // visible.
                    binding.buttonFinish.setMargins(top = 5.toPx(), bottom = 10.toPx())
                    binding.codeListRecycler.adapter = CodeAdapter(codeList)

                    binding.copyButton.setOnClickListener {
                        copyCodes(codeList)
                    }

                    binding.printButton.setOnClickListener {
                        doWebViewPrint(codeList)
                    }
                }
            }
        }

        binding.buttonFinish.setOnClickListener {
            val intent = Intent(requireContext(), MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the whole add-account flow, so Back from
            // MainActivity does not return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }

        binding.moreInfo.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.URL_FAQ))))
        }
    }

    /**
     * Each code is followed by a newline, e.g. ["a","b"] becomes "a\nb\n"; the clip label comes
     * from a string resource.
     */
    fun copyCodes(codeList: List<String>) {
        val codes = StringBuilder()
        for (code in codeList) {
            codes.append(code + "\n")
        }

        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.finish_login_title3), codes)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(requireContext(), R.string.finish_login_copy_code, Toast.LENGTH_LONG).show()
    }

    /**
     * Printing is asynchronous: loadDataWithBaseURL starts loading, and onPageFinished then calls
     * createWebPrintJob with the loaded view.
     */
    fun doWebViewPrint(codeList: List<String>) {
        // Create a WebView object specifically for printing, kept in a field so that it isn't
        // collected while its content loads
        val webView = WebView(requireContext())
        printWebView = webView
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView handle any navigation itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                createWebPrintJob(view)
            }
        }

        // Generate an HTML document on the fly:
        val codes = StringBuilder()
        // e.g. ["a","b"] becomes "<li>a</li><li>b</li>"; the footer shows Date()'s default text
        // for the moment of printing.
        for (code in codeList) {
            codes.append("<li>$code</li>")
        }
        val htmlDocument = "<html><body>"
            .plus("<div><h1>" + getString(R.string.finish_login_title3) + " alsalio</h1>")
            .plus("<ul>" + codes + "</ul><br/><br/><br/>")
            .plus("<p>" + Date() + "</p></div>") + "</body></html>"
        // Null base URL and history URL; the page exists only as this string.
        webView.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null)
    }

    private fun createWebPrintJob(webView: WebView) {
        //Create a print manager
        val printManager = activity?.getSystemService(Context.PRINT_SERVICE) as? PrintManager

        printManager?.let { manager ->
            //Get a print adapter instance
            val jobName = getString(R.string.finish_login_title3)
            // The adapter is built from the WebView whose page has just finished, and the job name
            // doubles as the document name.
            val printAdapter = webView.createPrintDocumentAdapter(jobName)

            //Create a print job with name and adapter instance
            manager.print(jobName, printAdapter, PrintAttributes.Builder().build())
        }
    }

    companion object {
        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun newInstance(userID: Int, codes: String) =
            FinishLoginFragment().apply {
                // Fragment arguments survive recreation, so onCreate can reread them.
                arguments = Bundle().apply {
                    putInt(argUserID, userID)
                    putString(argCodes, codes)
                }
            }
    }
}
