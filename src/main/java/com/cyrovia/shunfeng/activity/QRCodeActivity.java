/*
 * Encodes the order number, passed as a string extra, into a 400-pixel square QR image and prints
 * the number with it.
 */
package com.cyrovia.shunfeng.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cyrovia.shunfeng.R;
import com.xilada.xldutils.activitys.TitleActivity;

/** The order number of the extra "orderId" as a QR code, with the number below it. */
public class QRCodeActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("乘车二维码");
        String orderId = getIntent().getStringExtra("orderId");
        ((TextView) findViewById(R.id.tv_info)).setText(orderId);
        try {
            // A short text fits in the 400 x 400 asked for.
            BitMatrix matrix = new QRCodeWriter().encode(orderId, BarcodeFormat.QR_CODE, 400, 400);
            // Pixels are row-major: index i is column i % 400 and row i / 400, so i = 401 is (1,
            // 1).
            int[] pixels = new int[400 * 400];
            for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 400, i / 400) ? Color.BLACK : Color.WHITE;
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // On an encoding failure only the stack trace is printed; the number set before the
            // try still shows.
            e.printStackTrace();
        }
    }
}
