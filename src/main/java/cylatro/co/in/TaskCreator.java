/*
 * Background task that activates a task for the owning NewTask. It sends the owner's catagoryid,
 * companyid and s2 to createtask, records the outcome in owner.msg and, on the UI thread, rebinds
 * the owner's list to Item and shows a toast. The enter button clears Item before starting it, so
 * the list is shown empty afterwards.
 */
package cylatro.co.in;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

class TaskCreator extends AsyncTask<Void, Void, String>

{


    final NewTask owner;
    ProgressDialog dialog;

    TaskCreator(NewTask activity)
    {
        owner = activity;
        // Built on the parent activity, as in NewTask.
        dialog = new ProgressDialog(activity.getParent());
    }



    @Override
    protected String doInBackground(Void... params)
    {
        Log.v("", "Inside Asyn2");
        Log.v("", "Catagory Id :" + owner.catagoryid);
        Log.v("", "Company Id :" + owner.companyid);
        Log.v("", "Staff Id :" + owner.s2);
        // Network call on the background thread; it overwrites the same json field the category
        // load uses.
        owner.json = owner.userFunction.createtask(owner.catagoryid, owner.companyid,
                owner.s2);
        Log.v("", "Inside crate task json response :" + String.valueOf(owner.json));

        try
        {
            // A success value of 1 yields "success". Other values set the failure text, which
            // onPostExecute shows as "already activated"; a missing key or a parse error clears it.
            if (owner.json.getString(NewTask.KEY_SUCCESS) != "1")
            {

                String res = owner.json.getString(NewTask.KEY_SUCCESS);
                if (Integer.parseInt(res) == 1)
                {
                    owner.msg = "success";
                    return owner.msg;
                }

                else
                {
                    owner.msg = "Incorrect email or password!";
                    return owner.msg;
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            owner.msg = null;
            return owner.msg;
        }

        // Reached only when the outer condition is false, returning the owner's p_error_msg.
        return owner.p_error_msg;
    }

    @Override
    protected void onPostExecute(String result)
    {

        // A new ArrAdda is bound to owner.Item, which the enter button emptied.
        owner.adapter1 = owner.new ArrAdda(owner, owner.Item);
        owner.lv.setAdapter(owner.adapter1);

        try
        {
            // A null msg goes to the catch, which closes the dialog and shows a failure toast.
            if (owner.msg.equals("Incorrect email or password!"))
            {
                Toast.makeText(owner.getBaseContext(),
                        "This Task has already been activated", Toast.LENGTH_LONG).show();
                dialog.cancel();
            }

            else
            {
                dialog.cancel();
                Toast.makeText(owner.getBaseContext(),
                        "Task Has been Activated!!!", Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e)
        {
            dialog.cancel();
            // Any other exception in this block also lands here.
            Toast.makeText(owner.getBaseContext(),
                    "Task could not be created", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        dialog.setMessage("Loading....Please Wait");
        dialog.setCancelable(true);
        dialog.show();

    }
}
