/*
 * Turns text into a QR code bitmap and loads a remote image as a bitmap. The QR path runs data
 * through encodeQrCode, which builds a ZXing bit matrix, then toBitmap, which renders it with
 * BarcodeEncoder; the image path asks Coil's shared image loader for the URL.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder

object BitmapUtils {
    private fun encodeQrCode(data: String, size: Int): BitMatrix? {
        val writer = MultiFormatWriter()
        // Zero margin leaves no quiet zone around the code, and level L spends the least space on
        // error-correction data.
        val hints = mapOf(
            EncodeHintType.MARGIN to 0,
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L
        )
        return writer.encode(data, BarcodeFormat.QR_CODE, size, size, hints)
    }

    private fun toBitmap(matrix: BitMatrix): Bitmap {
        val barcodeEncoder = BarcodeEncoder()
        return barcodeEncoder.createBitmap(matrix)
    }

    /**
     * Null data yields null; exceptions thrown by the ZXing writer are not caught here.
     */
    fun generateQrBitmap(data: String?, size: Int): Bitmap? {
        return data?.let {
            encodeQrCode(it, size)?.let { matrix ->
                toBitmap(matrix)
            }
        }
    }

    suspend fun loadImageBitmap(context: Context, url: String): Bitmap? {
        val request = ImageRequest.Builder(context)
            .data(url)
            .build()
        val result: ImageResult = Coil.imageLoader(context).execute(request)

        // Any non-success result, such as an error, gives null.
        return (result as? SuccessResult)?.drawable
            ?.let { drawable ->
                drawable.toBitmap()
            }
    }
}
