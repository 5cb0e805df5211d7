/*
 * Lists uploaded files as padded text rows and accepts any file type. initData copies the
 * FileListBean argument's edit flag, limit, title and file list into the base class, then builds
 * the rows. getUploadFiles and toUploadString both give semicolon-separated addresses.
 */
package com.velbera.truckmarket.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velbera.truckmarket.ui.model.FileDataBean;
import com.velbera.truckmarket.ui.model.FileListBean;

import java.util.List;

/**
 * Contract files to upload: the ones already sent, plus those the user adds.
 */
public final class FileUploadFragment extends UploadListFragment {

    public static FileUploadFragment newInstance(FileListBean bean) {
        FileUploadFragment fragment = new FileUploadFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPickType() {
        return "*/*";
    }

    @Override
    protected void initData() {
        FileListBean bean = getParcelable("intent_data");
        if (bean == null) {
            return;
        }
        editable = bean.isEdit;
        maxNum = bean.maxNum;
        setTitle(bean.title);
        // The bean's own list is kept, so addItem and row removals in the base class change it
        // too.
        files = bean.fileList;
        if (files != null) {
            for (FileDataBean file : files) {
                // Entries without an address are skipped. A missing name falls back to the
                // address.
                if (file.url != null) {
                    urls.add(file.url);
                    names.add(file.name != null ? file.name : file.url);
                }
            }
        }
        refreshItems();
    }

    @Override
    protected View createItemView(String url, String name) {
        TextView text = new TextView(getContext());
        // The padding is 8 dp converted to pixels and truncated by the cast: density 2.0 gives 16
        // px, and 1.5 gives 12 px.
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        text.setPadding(pad, pad, pad, pad);
        text.setText(name);
        return text;
    }

    /** The file addresses as the signing request sends them; empty when there are none. */
    public String getUploadFiles() {
        return join(urls);
    }

    /** The addresses of already uploaded files, joined as getUploadFiles does. */
    public static String toUploadString(List<FileDataBean> files) {
        StringBuilder builder = new StringBuilder();
        if (files != null) {
            for (FileDataBean file : files) {
                if (builder.length() > 0) {
                    builder.append(';');
                }
                // Uses the address, or value when the address is null. For files with addresses a
                // and b the result is "a;b", and a null or empty list gives "".
                builder.append(file.url != null ? file.url : file.value);
            }
        }
        return builder.toString();
    }
}
