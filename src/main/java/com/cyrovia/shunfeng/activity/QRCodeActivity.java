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

/**
 * The order number from the extra "orderId" as a QR code, with the number below it.
 */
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
            BitMatrix matrix = new QRCodeWriter().encode(orderId, BarcodeFormat.QR_CODE, 400, 400);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
