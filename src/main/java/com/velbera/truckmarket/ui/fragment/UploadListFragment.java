/*
 * Base for titled upload lists. It keeps the parallel lists urls and names, and can mirror them
 * into a caller-supplied files list. Subclasses fill this state in initData and then call
 * refreshItems, which rebuilds every row. The add view opens a content picker for the subclass's
 * MIME type. The picked content is copied to a cache file and posted with UploadFileApi, and a
 * successful reply adds it through addItem. Tapping a row while editable removes that item.
 */
package com.velbera.truckmarket.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.velbera.truckmarket.R;
import com.velbera.truckmarket.app.AppActivity;
import com.velbera.truckmarket.app.AppFragment;
import com.velbera.truckmarket.http.api.UploadFileApi;
import com.velbera.truckmarket.http.model.HttpData;
import com.velbera.truckmarket.ui.model.FileBean;
import com.velbera.truckmarket.ui.model.FileDataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of uploaded items with an add button: the user picks a file of the given type,
 * it is uploaded and its address joins the list; a tap on an editable item removes it.
 */
abstract class UploadListFragment extends AppFragment<AppActivity> {

    private TextView titleView;
    private LinearLayout itemsLayout;
    private TextView addView;

    /** Addresses and names of the uploaded items, in order. */
    protected final List<String> urls = new ArrayList<>();
    /**
     * Must stay the same length as urls, because refreshItems reads both lists at the same index.
     */
    protected final List<String> names = new ArrayList<>();
    /** The caller's list of uploaded items, kept in step with what is shown. */
    protected List<FileDataBean> files;

    /**
     * Both defaults hold until a subclass's initData sets them from its argument.
     */
    protected boolean editable = true;
    protected int maxNum = 999;

    /** The MIME type the picker offers. */
    protected abstract String getPickType();

    /** A row for one item. */
    protected abstract View createItemView(String url, String name);

    @Override
    protected int getLayoutId() {
        return R.layout.upload_list_fragment;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_upload_title);
        itemsLayout = findViewById(R.id.ll_upload_items);
        addView = findViewById(R.id.tv_upload_add);
        setOnClickListener(addView);
    }

    protected void setTitle(String title) {
        // titleView is assigned in initView, so this works only after initView has run.
        titleView.setText(title);
    }

    protected void addItem(String url, String name) {
        urls.add(url);
        names.add(name);
        // The mirrored entry gets only the address and the name.
        if (files != null) {
            FileDataBean file = new FileDataBean();
            file.url = url;
            file.name = name;
            files.add(file);
        }
        refreshItems();
    }

    protected void refreshItems() {
        // Every row is dropped and rebuilt, so row indices always match the list positions.
        itemsLayout.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View item = createItemView(urls.get(i), names.get(i));
            // A captured index stays valid because each removal calls refreshItems, which rebinds
            // all rows. With three items, tapping row 1 leaves two items, and the rows are rebuilt
            // as 0 and 1.
            final int index = i;
            if (editable) {
                item.setOnClickListener(v -> {
                    urls.remove(index);
                    names.remove(index);
                    // Removes from files at the same index, and only when files is that long.
                    if (files != null && index < files.size()) {
                        files.remove(index);
                    }
                    refreshItems();
                });
            }
            itemsLayout.addView(item);
        }
        // With maxNum 3 and three items the add view hides, and it comes back after a removal.
        addView.setVisibility(editable && urls.size() < maxNum ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view == addView) {
            // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which
            // upload reads from.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(getPickType()).addCategory(Intent.CATEGORY_OPENABLE);
            getAttachActivity().startActivityForResult(intent, (resultCode, data) -> {
                // A cancelled pick or an empty result is ignored.
                if (resultCode == AppActivity.RESULT_OK && data != null && data.getData() != null) {
                    upload(data.getData());
                }
            });
        }
    }

    private void upload(Uri uri) {
        // File.getName keeps only the part after the last slash. A URI with no last segment is
        // named "file".
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        // The millisecond prefix, as in "12345_scan.pdf", keeps two picks with the same name from
        // sharing a cache file.
        File file = new File(getAttachActivity().getCacheDir(), System.currentTimeMillis() + "_" + name);
        // Try-with-resources closes both streams. If openInputStream returns null, the loop writes
        // nothing and the empty file is still sent.
        try (InputStream in = getAttachActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which stops the loop.
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any read or write failure shows this message and skips the upload.
            toast(R.string.upload_read_failed);
            return;
        }
        EasyHttp.post(this).api(new UploadFileApi().setFile(file)).request(new HttpCallback<HttpData<FileBean>>(this) {
            @Override
            public void onSucceed(HttpData<FileBean> result) {
                FileBean bean = result.getData();
                // A reply without data adds nothing.
                if (bean == null) {
                    return;
                }
                // The address falls back to the server's fileName. The name falls back to the
                // local name worked out above.
                addItem(bean.url != null ? bean.url : bean.fileName, bean.fileName != null ? bean.fileName : name);
            }
        });
    }

    /** The addresses joined the way the other upload fields are sent. */
    protected static String join(List<String> list) {
        // ["a","b","c"] gives "a;b;c", and an empty list gives "".
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
