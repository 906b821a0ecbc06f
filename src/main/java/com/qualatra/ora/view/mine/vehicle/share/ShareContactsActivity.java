/*
 * Reads phone-number rows from the contacts provider, sorts them by a lower-case key and shows
 * them in a RecyclerView through ShareContactsAdapter. Typing in the search field filters the
 * adapter, and touching a letter on the index bar scrolls to the first contact under it. The list
 * is built only once READ_CONTACTS passes, either in onCreate or in the permission callback; until
 * then the hint panel shows.
 */
package com.qualatra.ora.view.mine.vehicle.share;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualatra.ora.R;
import com.qualatra.ora.base.tools.PermissionUtils;
import com.qualatra.ora.view.base.BaseActivity;
import com.qualatra.ora.view.mine.vehicle.Person;
import com.qualatra.ora.view.widget.IndexWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a phone contact for sharing. Inviting a contact returns result code 1 with the extras
 * "phone" and "name". Without the contacts permission only the hint panel shows.
 */
public class ShareContactsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to the permission check in onCreate and matched in onRequestPermissionsResult;
     * answers with other codes go to the base class.
     */
    private static final int REQUEST_CONTACTS = 17;

    ImageButton btnActivityModifyCarBlekeyShareContactsBack;
    RelativeLayout rllCarShareContactsPermitionNo;
    LinearLayout llyCarShareContactsData;
    EditText etBlekeyShareContactsSearch;
    RecyclerView rcvBlekeyShareContactsListview;
    TextView tvBlekeyShareContactsFirst;
    IndexWord IWBlekeyShareContactsFirst;

    /**
     * Both are created only in initContacts, which also registers every listener that uses them.
     */
    private ShareContactsAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the check passes, the list loads at once; otherwise the hint panel stays until a
        // grant arrives in onRequestPermissionsResult.
        if (PermissionUtils.checkPermissionArray(mContext,
                new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS)) {
            initContacts();
        } else {
            setPermissionVisible(false);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_car_blekey_share_contacts;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CONTACTS) {
            // A grant builds the list; a denial keeps the hint panel showing.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                initContacts();
            } else {
                setPermissionVisible(false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Either the contact list or the "no permission" panel is visible.
     */
    private void setPermissionVisible(boolean hasPermission) {
        llyCarShareContactsData.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
        rllCarShareContactsPermitionNo.setVisibility(hasPermission ? View.GONE : View.VISIBLE);
    }

    private void initContacts() {
        setPermissionVisible(true);
        adapter = new ShareContactsAdapter(this, readContacts());
        layoutManager = new LinearLayoutManager(this);
        rcvBlekeyShareContactsListview.setLayoutManager(layoutManager);
        rcvBlekeyShareContactsListview.setAdapter(adapter);
        adapter.setOnContactsInviteListener(new ShareContactsAdapter.OnContactsInviteListener() {
            @Override
            public void onInviiteClick(Person person) {
                Intent intent = new Intent();
                intent.putExtra("phone", person.getTel());
                intent.putExtra("name", person.getName());
                // The result must be set before finish for the caller to receive the extras.
                setResult(1, intent);
                finish();
            }
        });
        adapter.setOnFilterChangeListener(new ShareContactsAdapter.OnFilterChangeListener() {
            @Override
            public void onFilterChange(boolean show) {
                // Shows or hides the whole list as the adapter reports after each filter run.
                rcvBlekeyShareContactsListview.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        etBlekeyShareContactsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit refilters with the trimmed text, so leading and trailing spaces never
                // change the match.
                adapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        IWBlekeyShareContactsFirst.setOnWordsChangeListener(new IndexWord.OnWordsChangeListener() {
            @Override
            public void wordsChange(String word) {
                tvBlekeyShareContactsFirst.setText(word);
                List<Person> persons = adapter.getPersons();
                for (int i = 0; i < persons.size(); i++) {
                    String pinyin = persons.get(i).getPinyin();
                    // The header is the key's first character, for example "zhang san" gives "z"
                    // and "#123" gives "#". equalsIgnoreCase lets an upper-case index letter
                    // match. Because the list is sorted by key, the first hit starts that letter's
                    // group, and the offset of 0 puts it at the top. If nothing matches, the list
                    // stays where it is.
                    String header = pinyin.length() == 0 ? "#" : pinyin.substring(0, 1);
                    if (header.equalsIgnoreCase(word)) {
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Phone contacts sorted by their sort key (the pinyin of the name on Chinese systems).
     */
    private List<Person> readContacts() {
        List<Person> persons = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER, "sort_key"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String tel = cursor.getString(1);
                String sortKey = cursor.getString(2);
                // Rows without a number are skipped; a row without a name shows its number as the
                // name.
                if (tel == null) {
                    continue;
                }
                if (name == null) {
                    name = tel;
                }
                // When the provider gives no sort_key, the lower-cased name serves as the key.
                String pinyin = sortKey == null ? name.toLowerCase() : sortKey.toLowerCase();
                // A key that does not start with a to z gets a "#" prefix, so "123" becomes "#123"
                // and an empty key becomes "#".
                if (pinyin.length() == 0 || pinyin.charAt(0) < 'a' || pinyin.charAt(0) > 'z') {
                    pinyin = "#" + pinyin;
                }
                persons.add(new Person(name, pinyin, tel));
            }
            cursor.close();
        }
        // '#' sorts before 'a' in String.compareTo, so the non-letter contacts come first,
        // followed by a to z. Collections.sort is stable, so contacts with equal keys keep the
        // provider's order.
        Collections.sort(persons, new Comparator<Person>() {
            @Override
            public int compare(Person o1, Person o2) {
                return o1.getPinyin().compareTo(o2.getPinyin());
            }
        });
        return persons;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_activity_modify_car_blekey_share_contacts_back) {
            finish();
        }
    }
}
