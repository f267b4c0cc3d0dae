/*
 * Posts the typed message to the current thread and rebuilds the thread list from the reply. It
 * keeps a reference to its Chat and reads and writes Chat's fields instead of taking arguments, so
 * messageText and the cleared Item must be in place before execute. When it finishes, it rebinds
 * the list and leaves the thread through onBackPressed unless the reply was a failure.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

class SendMessageTask extends AsyncTask<Void, Void, String> {
    ProgressDialog dialog;

    SendMessageTask(Chat chat) {
        super();
        this.chat = chat;
        // The dialog uses the Chat's parent, so the task must be built while Chat is hosted in its
        // tab group.
        dialog = new ProgressDialog(chat.getParent());
    }

    protected String doInBackground(Void arg0[]) {
        try {
            System.out.println("cust_or_admin  and pmessageid in sendmessage" + chat.cust_or_admin + " " + chat.pmessage_ids);
            // All values are read from Chat at this point. messageText and Item were set in the send
            // click handler just before execute.
            chat.json = null;
            // Resetting json and msg keeps values left by the load task from deciding this
            // outcome. If sendnewmessage throws, json stays null and the check below falls through
            // to return p_error_msg.
            chat.msg = null;
            chat.json = chat.userFunction.sendnewmessage(chat.subject1, chat.messageText, chat.staff, chat.uid, chat.pmessage_ids, chat.cust_or_admin);
            // Same indexed layout as the load reply, except the text is read from "subject"+i
            // instead of "message"+i.
            chat.total = chat.json.getString("totalmessage").toString();
            int tot = Integer.parseInt(chat.total);
            for (int i = 1; i <= tot; i++) {
                JSONObject jo = chat.json.getJSONObject("message" + i);
                chat.staffid = jo.getString("staffid" + i).toString();
                chat.membername = jo.getString("membername" + i).toString();
                chat.companyid = jo.getString("companyid" + i).toString();
                chat.subject = jo.getString("subject" + i).toString();
                chat.createddate = jo.getString("Created Date" + i).toString();
                chat.modifieddate = jo.getString("Modified Date" + i).toString();
                chat.pmessage_id = jo.getString("message_id" + i).toString();
                chat.AddObjectToList(chat.companyid, chat.membername, chat.subject, chat.createddate, chat.modifieddate, chat.staffid, chat.pmessage_id);
            }

        } catch (Exception e) {
            // A parse failure does not return here. Rows added so far stay in Item, and control
            // moves on to the success check.
            e.printStackTrace();
        }
        try {
            if (chat.json.getString(Chat.KEY_SUCCESS) != "1") {
                String res = chat.json.getString(Chat.KEY_SUCCESS);
                // A success value of 1 sets msg to "successfull". Any other number sets the
                // failure text.
                if (Integer.parseInt(res) == 1) {
                    chat.msg = "successfull";
                    return chat.msg;
                }
                chat.msg = "Incorrect email or password!";
                return chat.msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the success check cannot be read. The value returned is whatever
        // p_error_msg holds on the Chat, null or the load error text.
        return chat.p_error_msg;
    }

    /* for postexecution */
    protected void onPostExecute(String result1) {
        // Rebinds a new adapter over the refilled Item list, whatever the outcome.
        chat.adapter1 = chat.new ArrAdda(chat, chat.Item);
        chat.lv.setAdapter(chat.adapter1);
        try {
            // Only the failure text keeps the user on the thread. Any other non-null msg closes it
            // with onBackPressed, and a null msg throws and only closes the dialog.
            if (chat.msg.equals("Incorrect email or password!")) {
                dialog.cancel();

            } else {
                dialog.cancel();
                chat.onBackPressed();

            }
        } catch (Exception e) {
            dialog.cancel();
        }

    }

    /* for preexecution */
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.setMessage("Loading....Please Wait");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The Chat is set once in the constructor, and all state goes through it.
     */
    final Chat chat;
}
