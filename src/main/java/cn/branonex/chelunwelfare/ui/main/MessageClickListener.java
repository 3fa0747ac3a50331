/*
 * Opens MessageListActivity through the fragment's startActivityForResult with request code 1, so
 * the result comes back to the fragment under that code.
 */
package cn.branonex.chelunwelfare.ui.main;

import android.content.Intent;
import android.view.View;

class MessageClickListener implements View.OnClickListener
{
    final WelfareFragment fragment;

    MessageClickListener(WelfareFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(view.getContext(), MessageListActivity.class);
        fragment.startActivityForResult(intent, 1);
    }

}
