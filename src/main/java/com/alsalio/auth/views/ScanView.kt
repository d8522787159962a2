/*
 * A ZXing BarcodeView that decodes QR codes only and passes a single result's text to a callback.
 */
package com.alsalio.auth.views

import android.content.Context
import android.util.AttributeSet
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

/**
 * The app's camera view that reads QR codes, with ZXing. Where no camera opens, it stays empty.
 */
class ScanView(context: Context, attrs: AttributeSet?) : BarcodeView(context, attrs) {

    init {
        // Only QR_CODE is in the decoder's list, so other barcode formats in view are never
        // reported.
        decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
    }

    /**
     * Hands the text of the next QR code read to [onScanned], then stops decoding.
     */
    fun scan(onScanned: (String) -> Unit) = decodeSingle { onScanned(it.text) }
}
