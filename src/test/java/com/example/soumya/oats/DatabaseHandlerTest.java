package com.example.soumya.oats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.soumya.oats.database.DataModel;
import com.example.soumya.oats.database.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private DatabaseHandler db;

    @Before
    public void storeTwoRows() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addContact(new DataModel(new byte[]{1, 2, 3}, "101", "Front view", "18.5", "73.8", "2026-12-01 10:00:00"));
        db.addContact(new DataModel(new byte[]{4, 5}, "102", "Back view", "19.0", "72.8", "2026-12-02 11:00:00"));
    }

    @Test
    public void getContactGivesBackImageAndFieldsInTheirPlaces() {
        DataModel row = db.getContact(1);
        assertEquals(1, row.get_id());
        assertArrayEquals(new byte[]{1, 2, 3}, row.getImageCode());
        assertEquals("101", row.getStoresaveP1txtPidItem());
        assertEquals("Front view", row.getStoresaveP1txtWorkItem());
        assertEquals("18.5", row.getStoresaveP1txtLatItem());
        assertEquals("73.8", row.getStoresaveP1txtLonItem());
        assertEquals("2026-12-01 10:00:00", row.getStoresaveP1txtDateItem());
    }

    @Test
    public void allRowsComeNewestFirstWithoutImagesAndDeleteByIdRemovesJustThatRow() {
        List<DataModel> rows = db.getAllContacts();
        assertEquals(2, rows.size());
        assertEquals(2, rows.get(0).get_id());
        assertEquals("102", rows.get(0).getStoresaveP1txtPidItem());
        assertEquals("72.8", rows.get(0).getStoresaveP1txtLonItem());
        assertEquals("2026-12-01 10:00:00", rows.get(1).getStoresaveP1txtDateItem());
        assertNull(rows.get(0).getImageCode());

        db.deleteContactByID(2);
        rows = db.getAllContacts();
        assertEquals(1, rows.size());
        assertEquals("101", rows.get(0).getStoresaveP1txtPidItem());
        assertEquals(1, db.getContactsCount());
        assertNull(db.getContact(2));
    }
}
