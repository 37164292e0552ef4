/*
 * Gives a ViewPager one page per QRDetails: each page inflates qr_page_item, shows the ticket
 * number and draws the ticket block as a 600 x 600 QR bitmap. The inflated page view is also the
 * key object for its position, so isViewFromObject compares by identity and destroyItem removes
 * that view.
 */
package com.prileria.secure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.teltevo.prileria.R;
import com.teltevo.prileria.models.metro_ticketing.QRDetails;

import java.util.ArrayList;

/**
 * One page per QR record of a metro ticket: the QR code and its ticket number.
 */
public class QrPagerAdapter extends PagerAdapter {
    /**
     * Kept by reference; getCount reads its size each time.
     */
    public final ArrayList<QRDetails> qrRecords;

    public QrPagerAdapter(ArrayList<QRDetails> qrRecords) {
        this.qrRecords = qrRecords;
    }

    @Override
    public int getCount() {
        return qrRecords.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.qr_page_item, container, false);
        QRDetails qr = qrRecords.get(position);
        ((TextView) page.findViewById(R.id.tv_qr_ticket_no)).setText(qr.getQr_Ticket_No());
        // If encoding fails, the page is still added with its ticket number and an empty image.
        try {
            ((ImageView) page.findViewById(R.id.iv_qr)).setImageBitmap(
                    new BarcodeEncoder().encodeBitmap(qr.getQr_Ticket_Block(), BarcodeFormat.QR_CODE, 600, 600));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // A PagerAdapter must add the page to the container itself before returning it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
