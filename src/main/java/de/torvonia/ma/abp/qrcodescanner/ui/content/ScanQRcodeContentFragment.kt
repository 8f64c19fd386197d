/*
 * Hosts a camera scanner that accepts only QR codes, and passes scanner and user events to a view
 * model as actions, then renders the effects it emits. onViewCreated sets up the decoder,
 * subscribes to effects on the main thread, wires the view model's internal streams and only then
 * sends CheckCameraPermission. A StartScan effect starts continuous decoding, and each decoded
 * code returns through barcodeResult as a CheckScanResult action. Every subscription lands in one
 * scoped CompositeDisposable, cleared with the view model's own in onDestroyView. The camera is
 * resumed and paused only while the camera permission is granted.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.textview.MaterialTextView
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.requestPermission
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermission
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermissionFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.qrcodescanner.ui.R

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import magnet.internal.MagnetScope

import timber.log.Timber

/**
 * Implements BarcodeCallback so the scanner view can deliver decoded codes, and
 * DialogResultListener so the settings dialog can report which button closed it.
 */
class ScanQRcodeContentFragment :
    RedesignBaseFragment(R.layout.qcsu_fragment_scan_qr_code_content),
    BarcodeCallback,
    RedesignDialogFragment.DialogResultListener {
    companion object {
        /**
         * Tag under which the settings dialog is added to childFragmentManager.
         */
        private val PERMISSION_SETTINGS_DIALOG_TAG = "PERMISSION_SETTINGS_DIALOG_TAG"
    }

    /**
     * Resolved from the scope on first access; the cast throws ClassCastException if the scope is
     * not a MagnetScope.
     */
    val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * Holds the effect subscription and every Completable started by subscribeTo. It is cleared
     * rather than disposed, so it still accepts new subscriptions if the view is created again.
     */
    val compositeDisposable: CompositeDisposable by lazy {
        (scope as MagnetScope).getSingle(CompositeDisposable::class.java, "")
    }

    /**
     * Same scoped instance that onViewCreated and onDestroyView cast to
     * ScanQRcodeContentViewModelImpl, so binding another implementation would make those casts
     * fail.
     */
    val viewModel: ScanQRcodeContentViewModel by lazy {
        (scope as MagnetScope).getSingle(ScanQRcodeContentViewModel::class.java, "")
    }
    /**
     * Created on first use through getOrAddFragment, which is first reached when a CheckPermission
     * effect arrives.
     */
    private val requestPermissionUtil: RequestPermission by lazy {
        getOrAddFragment(0, "permission-fragment") { RequestPermissionFragment() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.qcsu_menu_qr_code_scanner, menu)
    }

    /**
     * A fresh configuration is built on every read, and getString needs the fragment to be
     * attached.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.qrscan_navigation_title),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.ACTIVITIES
        )

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.qr_code_info_action -> {
                // Returning true marks the info item as handled, so it is not passed on to super.
                subscribeTo(viewModel.onAction(ScanQRcodeContentAction.OpenInfos))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call the fragment is never asked to build its menu, and the info action
        // would not appear.
        setHasOptionsMenu(true)

        val scannerSurface = requireView().findViewById<DecoratedBarcodeView>(R.id.qcscf_dbv_scanner_surface)
        // Limiting the decoder to QR_CODE keeps other barcode formats from ever reaching
        // barcodeResult.
        scannerSurface.barcodeView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        requireView().findViewById<DecoratedBarcodeView>(R.id.qcscf_dbv_scanner_surface).statusView.visibility =
            View.GONE

        // Effects are observed on main because handleEffect changes views. An error is logged and
        // ends the stream, so no later effects are rendered.
        viewModel.observeEffects().subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = { effect ->
                    handleEffect(effect)
                },
                onError = {
                    Timber.e(it)
                }
            ).addTo(compositeDisposable)

        (viewModel as ScanQRcodeContentViewModelImpl).run {
            // The effect subscription and this wiring both run before the first action below is
            // sent.
            wireOfflineWithoutCacheUseCaseObservable()
            wirePermissionResultSubject()
            wireRationalDialogSubject()
        }

        subscribeTo(viewModel.onAction(ScanQRcodeContentAction.CheckCameraPermission))
    }

    // BarcodeCallback Implementation

    override fun barcodeResult(scanResult: BarcodeResult) {
        // While decodeContinuous is active, the scanner calls this for every decoded code, and
        // each one becomes a separate action.
        subscribeTo(viewModel.onAction(ScanQRcodeContentAction.CheckScanResult(scanResult)))
    }

    // Resuming and Pausing the Camera Stream

    override fun onResume() {
        super.onResume()

        // Without camera permission the scanner is not resumed, so the camera is not opened.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            requireView().findViewById<DecoratedBarcodeView>(R.id.qcscf_dbv_scanner_surface).resume()
        }
    }

    override fun onPause() {
        super.onPause()

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // pauseAndWait returns only once the camera has been closed, so the camera is released
            // before the fragment leaves the foreground.
            requireView().findViewById<DecoratedBarcodeView>(R.id.qcscf_dbv_scanner_surface)
                .pauseAndWait()
        }
    }

    override fun onDestroyView() {
        (viewModel as ScanQRcodeContentViewModelImpl).compositeDisposable.clear()
        compositeDisposable.clear()

        super.onDestroyView()
    }

    /**
     * Runs on the main thread. The upload indicator, info and error containers are mutually
     * exclusive: each branch that shows one of them hides the other two.
     */
    private fun handleEffect(effect: ScanQRcodeContentEffect) {
        when (effect) {
            ScanQRcodeContentEffect.StopScan -> {
                val barcodeView =
                    requireView().findViewById<DecoratedBarcodeView>(R.id.qcscf_dbv_scanner_surface).barcodeView
                // Stops passing results to barcodeResult, so no further CheckScanResult actions
                // are sent until the next StartScan.
                barcodeView.stopDecoding()
            }

            ScanQRcodeContentEffect.StartScan -> {
                val barcodeView =
                    requireView().findViewById<DecoratedBarcodeView>(R.id.qcscf_dbv_scanner_surface).barcodeView
                // Registers this fragment as the callback, and every decode from now on calls
                // barcodeResult.
                barcodeView.decodeContinuous(this@ScanQRcodeContentFragment)
            }
            ScanQRcodeContentEffect.ResumeQRCodeScanner -> {
                requireView().findViewById<DecoratedBarcodeView>(R.id.qcscf_dbv_scanner_surface).barcodeView.resume()
            }
            ScanQRcodeContentEffect.ShowUploadIndicator -> {
                requireView().findViewById<ConstraintLayout>(R.id.qcscf_ll_qr_code_upload_indicator_container).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.qcscf_ll_qr_code_info_container).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.qcscf_ll_qr_code_error_container).visibility = View.GONE
            }
            is ScanQRcodeContentEffect.ShowValidationError -> {

                val errorMessage = effect.errorText

                requireView().findViewById<LinearLayout>(R.id.qcscf_ll_qr_code_info_container).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.qcscf_ll_qr_code_upload_indicator_container).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.qcscf_ll_qr_code_error_container).visibility =
                    View.VISIBLE
                // Also writes the effect's text into the error message view, which the branches
                // that hide the error container do not.
                requireView().findViewById<MaterialTextView>(R.id.qcscf_tv_error_message).setText(errorMessage)
            }
            ScanQRcodeContentEffect.ShowScanQRcodeInfo -> {
                requireView().findViewById<LinearLayout>(R.id.qcscf_ll_qr_code_info_container).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.qcscf_ll_qr_code_upload_indicator_container).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.qcscf_ll_qr_code_error_container).visibility = View.GONE
            }

            ScanQRcodeContentEffect.CheckPermission -> {
                // 4711: request code of the camera permission request
                requestPermissionUtil.requestPermission(
                    4711,
                    message = R.string.permission_alert_cancel_auth_first,
                    permissions = listOf(Manifest.permission.CAMERA)
                )
            }
            ScanQRcodeContentEffect.ShowPermissionSettingsDialog -> {
                val fragmentManager = childFragmentManager
                // 4712: request code of the permission settings dialog, checked in onDialogResult
                val dialogFragment = RedesignDialogFragment.Builder(
                    requestCode = 4712,
                    primaryButtonTextRes = R.string.open_settings,
                    cancelButtonText = R.string.cancel,
                    isCancelable = true
                )
                    .message(getString(R.string.permission_alert_cancel_auth_again))
                    .build()

                // The dialog reports its outcome to onDialogResult with request code 4712.
                dialogFragment.show(fragmentManager, PERMISSION_SETTINGS_DIALOG_TAG)
            }
        }
    }

    /**
     * By default the Completable is subscribed on the io scheduler, or on main when runOnUIthread
     * is true. Completion is observed on main. Errors are only logged, and the disposable joins
     * compositeDisposable, so it is cleared in onDestroyView.
     */
    private fun subscribeTo(completable: Completable, runOnUIthread: Boolean = false) {
        val disp = completable
            .run {
                when (runOnUIthread) {
                    true -> subscribeOn(schedulerProvider.main())
                    false -> subscribeOn(schedulerProvider.io())
                }
            }
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            )
        disp.addTo(compositeDisposable)
    }

    override fun onDialogResult(
        requestCode: Int,
        result: RedesignDialogResult
    ) {
        // Results for any other request code are ignored. For 4712, PRIMARY opens the permission
        // settings, and any other result, such as cancel, sends GoBack.
        if (requestCode == 4712) {
            when (result) {
                RedesignDialogResult.PRIMARY -> subscribeTo(viewModel.onAction(ScanQRcodeContentAction.OpenPermissionSettings))
                else -> subscribeTo(viewModel.onAction(ScanQRcodeContentAction.GoBack))
            }
        }
    }
}
