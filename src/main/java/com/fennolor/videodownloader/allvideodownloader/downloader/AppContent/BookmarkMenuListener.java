/*
 * Handles the Rename and Delete popup items for one bookmark row. Both items share id 0, so the
 * item's title picks the action. Rename opens a RenameBookmarkDialog with the row's current title
 * and its table position; Delete shows a confirm dialog whose yes button runs DeleteClickListener.
 * The chosen row is reached only through the view holder passed in.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import androidx.appcompat.app.AlertDialog;

public class BookmarkMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * The row whose menu was opened; its adapter and activity give access to the store and list.
     */
    public final BookMarkActivity.BookmarkAdapter.BookmarkViewHolder viewHolder;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        String title = menuItem.getTitle().toString();

        switch (title) {
            case "Rename":
                // Example: in the root, row 2 is table position 3; in a sub-folder, row 2 is
                // position 2, because the "..." row comes first there.
                int position = viewHolder.adapter.activity.isRootFolder() ? viewHolder.getAdapterPosition() + 1 : viewHolder.getAdapterPosition();
                new RenameBookmarkDialog(this, viewHolder.adapter.activity, viewHolder.titleView.getText().toString(), position);



                break;


            case "Delete":
                View inflate = LayoutInflater.from(viewHolder.adapter.activity).inflate(R.layout.dialog_remove, null);
                final AlertDialog dialog = new AlertDialog.Builder(viewHolder.adapter.activity).create();
                TextView savetxt = inflate.findViewById(R.id.btnyes);
                TextView text2 = inflate.findViewById(R.id.txt_title);
                TextView cancelbtn = inflate.findViewById(R.id.btnno);
                dialog.setView(inflate);
                text2.setText("Are you sure you want delete ?");

                // Deleting happens only on yes; the listener gets this object so it can reach the
                // row and the dialog.
                savetxt.setOnClickListener(new DeleteClickListener(this, dialog));

                cancelbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Removes the dialog window's own background, so only the inflated layout is
                // drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();

                break;


            default:
                break;

        }

        // Returning true marks every item click as handled, including titles that match no case.
        return true;
    }

    public BookmarkMenuListener(BookMarkActivity.BookmarkAdapter.BookmarkViewHolder viewHolder) {

        this.viewHolder = viewHolder;
    }
}
