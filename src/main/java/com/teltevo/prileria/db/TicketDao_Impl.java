/*
 * Stores and reads Tickets rows in a SQLite table through Room, implementing TicketDao. The
 * constructor builds two statement adapters over one shared RoomDatabase. The first writes a
 * Tickets object as an INSERT OR REPLACE of all 23 columns. The second writes it as an UPDATE
 * keyed on booking_id. insert, insertMultiple and update each wrap one adapter call in a
 * transaction that commits only if the call returns normally. getAll and getLast both run SELECT *
 * on the table, rebuild each row into a new Tickets through its setters, and always close the
 * cursor and release the query afterwards.
 */
package com.teltevo.prileria.db;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class TicketDao_Impl implements TicketDao {
    /**
     * Database shared by both adapters and by every method. All transactions and queries run on
     * it, so it must be the database that owns the Tickets table.
     */
    private final RoomDatabase __db;

    /**
     * Writes one or many Tickets rows. The adapter takes its SQL from createQuery and, for each
     * entity, calls bind to fill placeholders 1 to 23 before executing.
     */
    private final EntityInsertionAdapter<Tickets> __insertionAdapterOfTickets;

    /**
     * Used only for the UPDATE statement built in the constructor. Each entity passed to handle is
     * bound and the statement is run once for it.
     */
    private final EntityDeletionOrUpdateAdapter<Tickets> __updateAdapterOfTickets;

    /**
     * Only builds the two adapters here; no SQL runs until insert, insertMultiple or update call
     * into them.
     */
    public TicketDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTickets = new EntityInsertionAdapter<Tickets>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes SQLite delete any existing row that clashes with a
                // unique or primary-key constraint and then insert this one. Re-inserting a ticket
                // with a clashing key therefore overwrites the stored row instead of failing. The
                // order of the column list fixes the bind indexes 1 to 23 used in bind below.
                return "INSERT OR REPLACE INTO `Tickets` (`booking_id`,`message`,`bus_number`,`ticket_id`,`fare`,`bus_route_long_name`,`bus_agency`,`booking_time`,`validity`,`description`,`total_fare`,`ticket_count`,`fare_per_ticket`,`validity_stop_index`,`transaction_type`,`transaction_status`,`category`,`ticket_start_stop_name`,`ticket_start_stop_index`,`ticket_end_stop_name`,`ticket_end_stop_index`,`amount_payable_by_user`,`is_ac`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tickets value) {
                // Nullable String fields bind SQL NULL when absent, because bindString rejects a
                // null value. Index 1 is booking_id, the first column listed in the query.
                if (value.getBooking_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBooking_id());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessage());
                }
                if (value.getBus_number() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBus_number());
                }
                if (value.getTicket_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTicket_id());
                }
                // Primitive numeric fields are bound directly, with no null branch. fare is
                // written as a double at index 5 but read back with getFloat, so it keeps only
                // float precision after a round trip.
                stmt.bindDouble(5, value.getFare());
                if (value.getBus_route_long_name() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBus_route_long_name());
                }
                if (value.getBus_agency() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBus_agency());
                }
                if (value.getBooking_time() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBooking_time());
                }
                if (value.getValidity() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getValidity());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDescription());
                }
                stmt.bindDouble(11, value.getTotal_fare());
                // Integer fields use bindLong at their column's position: ticket_count is index 12
                // and validity_stop_index is index 14. Reordering the column list in createQuery
                // means renumbering these calls as well.
                stmt.bindLong(12, value.getTicket_count());
                stmt.bindDouble(13, value.getFare_per_ticket());
                stmt.bindLong(14, value.getValidity_stop_idx());
                stmt.bindLong(15, value.getTransaction_type());
                if (value.getTransaction_status() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTransaction_status());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCategory());
                }
                if (value.getTicket_start_stop_name() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getTicket_start_stop_name());
                }
                // ticket_start_stop_index and ticket_end_stop_index (index 21) are plain ints,
                // while their stop names at indexes 18 and 20 may be null.
                stmt.bindLong(19, value.getTicket_start_stop_idx());
                if (value.getTicket_end_stop_name() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getTicket_end_stop_name());
                }
                stmt.bindLong(21, value.getTicket_end_stop_idx());
                stmt.bindDouble(22, value.getAmount_payable_by_user());
                // SQLite has no boolean type, so is_ac is stored as 1 for true and 0 for false.
                // The readers below turn any nonzero value back into true.
                final int _tmp = value.is_ac() ? 1 : 0;
                stmt.bindLong(23, _tmp);
            }
        };
        this.__updateAdapterOfTickets = new EntityDeletionOrUpdateAdapter<Tickets>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT rewrites every column of the row whose booking_id equals the
                // 24th placeholder. If it breaks a constraint, the statement aborts and throws, so
                // update skips setTransactionSuccessful and rolls back. booking_id also appears in
                // the SET list, so the key is written back with the same value it is matched on.
                return "UPDATE OR ABORT `Tickets` SET `booking_id` = ?,`message` = ?,`bus_number` = ?,`ticket_id` = ?,`fare` = ?,`bus_route_long_name` = ?,`bus_agency` = ?,`booking_time` = ?,`validity` = ?,`description` = ?,`total_fare` = ?,`ticket_count` = ?,`fare_per_ticket` = ?,`validity_stop_index` = ?,`transaction_type` = ?,`transaction_status` = ?,`category` = ?,`ticket_start_stop_name` = ?,`ticket_start_stop_index` = ?,`ticket_end_stop_name` = ?,`ticket_end_stop_index` = ?,`amount_payable_by_user` = ?,`is_ac` = ? WHERE `booking_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Tickets value) {
                // Indexes 1 to 23 mirror the insert adapter's bind exactly. Both adapters and both
                // readers must change together when a column is added, removed or renamed.
                if (value.getBooking_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getBooking_id());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMessage());
                }
                if (value.getBus_number() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBus_number());
                }
                if (value.getTicket_id() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTicket_id());
                }
                stmt.bindDouble(5, value.getFare());
                if (value.getBus_route_long_name() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getBus_route_long_name());
                }
                if (value.getBus_agency() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getBus_agency());
                }
                if (value.getBooking_time() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getBooking_time());
                }
                if (value.getValidity() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getValidity());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDescription());
                }
                stmt.bindDouble(11, value.getTotal_fare());
                stmt.bindLong(12, value.getTicket_count());
                stmt.bindDouble(13, value.getFare_per_ticket());
                stmt.bindLong(14, value.getValidity_stop_idx());
                stmt.bindLong(15, value.getTransaction_type());
                if (value.getTransaction_status() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getTransaction_status());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getCategory());
                }
                if (value.getTicket_start_stop_name() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getTicket_start_stop_name());
                }
                stmt.bindLong(19, value.getTicket_start_stop_idx());
                if (value.getTicket_end_stop_name() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getTicket_end_stop_name());
                }
                stmt.bindLong(21, value.getTicket_end_stop_idx());
                stmt.bindDouble(22, value.getAmount_payable_by_user());
                final int _tmp = value.is_ac() ? 1 : 0;
                stmt.bindLong(23, _tmp);
                // Index 24 is the WHERE key, taken from the same booking_id as index 1. A null
                // booking_id binds NULL, and booking_id = NULL is never true in SQL, so in that
                // case no row is updated.
                if (value.getBooking_id() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getBooking_id());
                }
            }
        };
    }

    /**
     * Lists the type converters this DAO depends on. The list is empty because every field maps to
     * a String, a number, or a boolean stored as an integer, with no custom conversion.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final Tickets tickets) {
        // Throws if called from inside a suspending Room transaction, where this blocking call
        // must not run. The begin, mark-successful, end sequence means the insert commits only if
        // it returns normally.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped, so the endTransaction call in
            // finally rolls the write back.
            __insertionAdapterOfTickets.insert(tickets);
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure so the transaction is always closed. Whether it
            // commits depends only on whether setTransactionSuccessful ran first.
            __db.endTransaction();
        }
    }

    @Override
    public void insertMultiple(final List<Tickets> tickets) {
        // Same blocking-call guard as insert, applied before the batch transaction opens.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes into one transaction, so if any row throws, none of the list is
            // kept. An empty list executes no statement and commits an empty transaction.
            __insertionAdapterOfTickets.insert(tickets);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Tickets tickets) {
        // Same guard and commit-or-roll-back pattern as the inserts, here around a single UPDATE.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE once for this entity and returns the number of changed rows.
            // That count is discarded, so a booking_id that matches no row finishes silently with
            // zero rows changed.
            __updateAdapterOfTickets.handle(tickets);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Tickets> getAll() {
        // Unfiltered query with no WHERE, ORDER BY or LIMIT, so every row comes back in whatever
        // order SQLite returns.
        final String _sql = "SELECT * FROM Tickets";
        // The query has no placeholders, hence zero bind arguments. The statement comes from
        // Room's shared pool and goes back to it through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking read, so the same suspending-transaction guard as the write methods applies.
        __db.assertNotSuspendingTransaction();
        // The false and null arguments ask for no cursor copy and no cancellation signal, so rows
        // are read straight from the live cursor while the loop runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name rather than by position, so the mapping below does not
            // depend on the column order that SELECT * produces.
            final int _cursorIndexOfBookingId = CursorUtil.getColumnIndex(_cursor, "booking_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfBusNumber = CursorUtil.getColumnIndex(_cursor, "bus_number");
            final int _cursorIndexOfTicketId = CursorUtil.getColumnIndex(_cursor, "ticket_id");
            final int _cursorIndexOfFare = CursorUtil.getColumnIndex(_cursor, "fare");
            final int _cursorIndexOfBusRouteLongName = CursorUtil.getColumnIndex(_cursor, "bus_route_long_name");
            final int _cursorIndexOfBusAgency = CursorUtil.getColumnIndex(_cursor, "bus_agency");
            final int _cursorIndexOfBookingTime = CursorUtil.getColumnIndex(_cursor, "booking_time");
            final int _cursorIndexOfValidity = CursorUtil.getColumnIndex(_cursor, "validity");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
            final int _cursorIndexOfTotalFare = CursorUtil.getColumnIndex(_cursor, "total_fare");
            final int _cursorIndexOfTicketCount = CursorUtil.getColumnIndex(_cursor, "ticket_count");
            final int _cursorIndexOfFarePerTicket = CursorUtil.getColumnIndex(_cursor, "fare_per_ticket");
            final int _cursorIndexOfValidityStopIdx = CursorUtil.getColumnIndex(_cursor, "validity_stop_index");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndex(_cursor, "transaction_type");
            final int _cursorIndexOfTransactionStatus = CursorUtil.getColumnIndex(_cursor, "transaction_status");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
            final int _cursorIndexOfTicketStartStopName = CursorUtil.getColumnIndex(_cursor, "ticket_start_stop_name");
            final int _cursorIndexOfTicketStartStopIdx = CursorUtil.getColumnIndex(_cursor, "ticket_start_stop_index");
            final int _cursorIndexOfTicketEndStopName = CursorUtil.getColumnIndex(_cursor, "ticket_end_stop_name");
            final int _cursorIndexOfTicketEndStopIdx = CursorUtil.getColumnIndex(_cursor, "ticket_end_stop_index");
            final int _cursorIndexOfAmountPayableByUser = CursorUtil.getColumnIndex(_cursor, "amount_payable_by_user");
            final int _cursorIndexOfIsAc = CursorUtil.getColumnIndex(_cursor, "is_ac");
            // Presized to the row count. An empty table yields an empty list, never null.
            final List<Tickets> _result = new ArrayList<Tickets>(_cursor.getCount());
            // Each row becomes a fresh Tickets filled through its setters, one column at a time,
            // in the same field order the write adapters use.
            while (_cursor.moveToNext()) {
                final Tickets _item;
                _item = new Tickets();
                final String _tmpBooking_id;
                // Nullable text columns are checked with isNull first, so a stored NULL reaches
                // the setter as a Java null.
                if (_cursor.isNull(_cursorIndexOfBookingId)) {
                    _tmpBooking_id = null;
                } else {
                    _tmpBooking_id = _cursor.getString(_cursorIndexOfBookingId);
                }
                _item.setBooking_id(_tmpBooking_id);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                _item.setMessage(_tmpMessage);
                final String _tmpBus_number;
                if (_cursor.isNull(_cursorIndexOfBusNumber)) {
                    _tmpBus_number = null;
                } else {
                    _tmpBus_number = _cursor.getString(_cursorIndexOfBusNumber);
                }
                _item.setBus_number(_tmpBus_number);
                final String _tmpTicket_id;
                if (_cursor.isNull(_cursorIndexOfTicketId)) {
                    _tmpTicket_id = null;
                } else {
                    _tmpTicket_id = _cursor.getString(_cursorIndexOfTicketId);
                }
                _item.setTicket_id(_tmpTicket_id);
                final float _tmpFare;
                // Float columns have no null branch. Values written through bindDouble are
                // narrowed here: for example, a stored 12.345678901 comes back as the nearest
                // float, about 12.345679.
                _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
                _item.setFare(_tmpFare);
                final String _tmpBus_route_long_name;
                if (_cursor.isNull(_cursorIndexOfBusRouteLongName)) {
                    _tmpBus_route_long_name = null;
                } else {
                    _tmpBus_route_long_name = _cursor.getString(_cursorIndexOfBusRouteLongName);
                }
                _item.setBus_route_long_name(_tmpBus_route_long_name);
                final String _tmpBus_agency;
                if (_cursor.isNull(_cursorIndexOfBusAgency)) {
                    _tmpBus_agency = null;
                } else {
                    _tmpBus_agency = _cursor.getString(_cursorIndexOfBusAgency);
                }
                _item.setBus_agency(_tmpBus_agency);
                final String _tmpBooking_time;
                if (_cursor.isNull(_cursorIndexOfBookingTime)) {
                    _tmpBooking_time = null;
                } else {
                    _tmpBooking_time = _cursor.getString(_cursorIndexOfBookingTime);
                }
                _item.setBooking_time(_tmpBooking_time);
                final String _tmpValidity;
                if (_cursor.isNull(_cursorIndexOfValidity)) {
                    _tmpValidity = null;
                } else {
                    _tmpValidity = _cursor.getString(_cursorIndexOfValidity);
                }
                _item.setValidity(_tmpValidity);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final float _tmpTotal_fare;
                _tmpTotal_fare = _cursor.getFloat(_cursorIndexOfTotalFare);
                _item.setTotal_fare(_tmpTotal_fare);
                final int _tmpTicket_count;
                // Integer columns are read with getInt, narrowing the 64-bit integer written by
                // bindLong back to a Java int.
                _tmpTicket_count = _cursor.getInt(_cursorIndexOfTicketCount);
                _item.setTicket_count(_tmpTicket_count);
                final float _tmpFare_per_ticket;
                _tmpFare_per_ticket = _cursor.getFloat(_cursorIndexOfFarePerTicket);
                _item.setFare_per_ticket(_tmpFare_per_ticket);
                final int _tmpValidity_stop_idx;
                _tmpValidity_stop_idx = _cursor.getInt(_cursorIndexOfValidityStopIdx);
                _item.setValidity_stop_idx(_tmpValidity_stop_idx);
                final int _tmpTransaction_type;
                _tmpTransaction_type = _cursor.getInt(_cursorIndexOfTransactionType);
                _item.setTransaction_type(_tmpTransaction_type);
                final String _tmpTransaction_status;
                if (_cursor.isNull(_cursorIndexOfTransactionStatus)) {
                    _tmpTransaction_status = null;
                } else {
                    _tmpTransaction_status = _cursor.getString(_cursorIndexOfTransactionStatus);
                }
                _item.setTransaction_status(_tmpTransaction_status);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final String _tmpTicket_start_stop_name;
                if (_cursor.isNull(_cursorIndexOfTicketStartStopName)) {
                    _tmpTicket_start_stop_name = null;
                } else {
                    _tmpTicket_start_stop_name = _cursor.getString(_cursorIndexOfTicketStartStopName);
                }
                _item.setTicket_start_stop_name(_tmpTicket_start_stop_name);
                final int _tmpTicket_start_stop_idx;
                _tmpTicket_start_stop_idx = _cursor.getInt(_cursorIndexOfTicketStartStopIdx);
                _item.setTicket_start_stop_idx(_tmpTicket_start_stop_idx);
                final String _tmpTicket_end_stop_name;
                if (_cursor.isNull(_cursorIndexOfTicketEndStopName)) {
                    _tmpTicket_end_stop_name = null;
                } else {
                    _tmpTicket_end_stop_name = _cursor.getString(_cursorIndexOfTicketEndStopName);
                }
                _item.setTicket_end_stop_name(_tmpTicket_end_stop_name);
                final int _tmpTicket_end_stop_idx;
                _tmpTicket_end_stop_idx = _cursor.getInt(_cursorIndexOfTicketEndStopIdx);
                _item.setTicket_end_stop_idx(_tmpTicket_end_stop_idx);
                final float _tmpAmount_payable_by_user;
                _tmpAmount_payable_by_user = _cursor.getFloat(_cursorIndexOfAmountPayableByUser);
                _item.setAmount_payable_by_user(_tmpAmount_payable_by_user);
                final boolean _tmpIs_ac;
                final int _tmp;
                // is_ac is read as an integer and compared with zero. A stored 1 gives true and 0
                // gives false; any other nonzero value, such as 2, also gives true.
                _tmp = _cursor.getInt(_cursorIndexOfIsAc);
                _tmpIs_ac = _tmp != 0;
                _item.setIs_ac(_tmpIs_ac);
                // Rows are appended in cursor order, so the list order matches the order SQLite
                // returned.
                _result.add(_item);
            }
            // The list is built fresh on every call and the class keeps no reference to it, so
            // callers may modify it.
            return _result;
        } finally {
            // Runs even if a getter or setter throws mid-row, so a failed read leaks neither the
            // open cursor nor the pooled statement.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Tickets> getLast() {
        final String _sql = "SELECT * FROM Tickets";
        // Zero bind arguments here as well. This pooled statement must be released exactly once,
        // which the finally block at the end handles.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Reads straight from the live cursor, with no copy and no cancellation signal, just as
        // getAll does.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Name-based column lookup, so reordered table columns still map to the right fields.
            final int _cursorIndexOfBookingId = CursorUtil.getColumnIndex(_cursor, "booking_id");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndex(_cursor, "message");
            final int _cursorIndexOfBusNumber = CursorUtil.getColumnIndex(_cursor, "bus_number");
            final int _cursorIndexOfTicketId = CursorUtil.getColumnIndex(_cursor, "ticket_id");
            final int _cursorIndexOfFare = CursorUtil.getColumnIndex(_cursor, "fare");
            final int _cursorIndexOfBusRouteLongName = CursorUtil.getColumnIndex(_cursor, "bus_route_long_name");
            final int _cursorIndexOfBusAgency = CursorUtil.getColumnIndex(_cursor, "bus_agency");
            final int _cursorIndexOfBookingTime = CursorUtil.getColumnIndex(_cursor, "booking_time");
            final int _cursorIndexOfValidity = CursorUtil.getColumnIndex(_cursor, "validity");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
            final int _cursorIndexOfTotalFare = CursorUtil.getColumnIndex(_cursor, "total_fare");
            final int _cursorIndexOfTicketCount = CursorUtil.getColumnIndex(_cursor, "ticket_count");
            final int _cursorIndexOfFarePerTicket = CursorUtil.getColumnIndex(_cursor, "fare_per_ticket");
            final int _cursorIndexOfValidityStopIdx = CursorUtil.getColumnIndex(_cursor, "validity_stop_index");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndex(_cursor, "transaction_type");
            final int _cursorIndexOfTransactionStatus = CursorUtil.getColumnIndex(_cursor, "transaction_status");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndex(_cursor, "category");
            final int _cursorIndexOfTicketStartStopName = CursorUtil.getColumnIndex(_cursor, "ticket_start_stop_name");
            final int _cursorIndexOfTicketStartStopIdx = CursorUtil.getColumnIndex(_cursor, "ticket_start_stop_index");
            final int _cursorIndexOfTicketEndStopName = CursorUtil.getColumnIndex(_cursor, "ticket_end_stop_name");
            final int _cursorIndexOfTicketEndStopIdx = CursorUtil.getColumnIndex(_cursor, "ticket_end_stop_index");
            final int _cursorIndexOfAmountPayableByUser = CursorUtil.getColumnIndex(_cursor, "amount_payable_by_user");
            final int _cursorIndexOfIsAc = CursorUtil.getColumnIndex(_cursor, "is_ac");
            // Capacity comes from the row count. With no rows, the loop never runs and an empty
            // list is returned.
            final List<Tickets> _result = new ArrayList<Tickets>(_cursor.getCount());
            // One new Tickets per row. Every field is set, including those whose column holds
            // NULL, so no values carry over from a previous row.
            while (_cursor.moveToNext()) {
                final Tickets _item;
                _item = new Tickets();
                final String _tmpBooking_id;
                // A NULL booking_id comes back as null, which is also the value that makes a later
                // update match no row.
                if (_cursor.isNull(_cursorIndexOfBookingId)) {
                    _tmpBooking_id = null;
                } else {
                    _tmpBooking_id = _cursor.getString(_cursorIndexOfBookingId);
                }
                _item.setBooking_id(_tmpBooking_id);
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                _item.setMessage(_tmpMessage);
                final String _tmpBus_number;
                if (_cursor.isNull(_cursorIndexOfBusNumber)) {
                    _tmpBus_number = null;
                } else {
                    _tmpBus_number = _cursor.getString(_cursorIndexOfBusNumber);
                }
                _item.setBus_number(_tmpBus_number);
                final String _tmpTicket_id;
                if (_cursor.isNull(_cursorIndexOfTicketId)) {
                    _tmpTicket_id = null;
                } else {
                    _tmpTicket_id = _cursor.getString(_cursorIndexOfTicketId);
                }
                _item.setTicket_id(_tmpTicket_id);
                final float _tmpFare;
                // fare comes back at float precision, the same narrowing described for getAll.
                _tmpFare = _cursor.getFloat(_cursorIndexOfFare);
                _item.setFare(_tmpFare);
                final String _tmpBus_route_long_name;
                if (_cursor.isNull(_cursorIndexOfBusRouteLongName)) {
                    _tmpBus_route_long_name = null;
                } else {
                    _tmpBus_route_long_name = _cursor.getString(_cursorIndexOfBusRouteLongName);
                }
                _item.setBus_route_long_name(_tmpBus_route_long_name);
                final String _tmpBus_agency;
                if (_cursor.isNull(_cursorIndexOfBusAgency)) {
                    _tmpBus_agency = null;
                } else {
                    _tmpBus_agency = _cursor.getString(_cursorIndexOfBusAgency);
                }
                _item.setBus_agency(_tmpBus_agency);
                final String _tmpBooking_time;
                if (_cursor.isNull(_cursorIndexOfBookingTime)) {
                    _tmpBooking_time = null;
                } else {
                    _tmpBooking_time = _cursor.getString(_cursorIndexOfBookingTime);
                }
                _item.setBooking_time(_tmpBooking_time);
                final String _tmpValidity;
                if (_cursor.isNull(_cursorIndexOfValidity)) {
                    _tmpValidity = null;
                } else {
                    _tmpValidity = _cursor.getString(_cursorIndexOfValidity);
                }
                _item.setValidity(_tmpValidity);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final float _tmpTotal_fare;
                _tmpTotal_fare = _cursor.getFloat(_cursorIndexOfTotalFare);
                _item.setTotal_fare(_tmpTotal_fare);
                final int _tmpTicket_count;
                // ticket_count is narrowed from SQLite's 64-bit integer to an int.
                _tmpTicket_count = _cursor.getInt(_cursorIndexOfTicketCount);
                _item.setTicket_count(_tmpTicket_count);
                final float _tmpFare_per_ticket;
                _tmpFare_per_ticket = _cursor.getFloat(_cursorIndexOfFarePerTicket);
                _item.setFare_per_ticket(_tmpFare_per_ticket);
                final int _tmpValidity_stop_idx;
                _tmpValidity_stop_idx = _cursor.getInt(_cursorIndexOfValidityStopIdx);
                _item.setValidity_stop_idx(_tmpValidity_stop_idx);
                final int _tmpTransaction_type;
                _tmpTransaction_type = _cursor.getInt(_cursorIndexOfTransactionType);
                _item.setTransaction_type(_tmpTransaction_type);
                final String _tmpTransaction_status;
                if (_cursor.isNull(_cursorIndexOfTransactionStatus)) {
                    _tmpTransaction_status = null;
                } else {
                    _tmpTransaction_status = _cursor.getString(_cursorIndexOfTransactionStatus);
                }
                _item.setTransaction_status(_tmpTransaction_status);
                final String _tmpCategory;
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _tmpCategory = null;
                } else {
                    _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                }
                _item.setCategory(_tmpCategory);
                final String _tmpTicket_start_stop_name;
                if (_cursor.isNull(_cursorIndexOfTicketStartStopName)) {
                    _tmpTicket_start_stop_name = null;
                } else {
                    _tmpTicket_start_stop_name = _cursor.getString(_cursorIndexOfTicketStartStopName);
                }
                _item.setTicket_start_stop_name(_tmpTicket_start_stop_name);
                final int _tmpTicket_start_stop_idx;
                _tmpTicket_start_stop_idx = _cursor.getInt(_cursorIndexOfTicketStartStopIdx);
                _item.setTicket_start_stop_idx(_tmpTicket_start_stop_idx);
                final String _tmpTicket_end_stop_name;
                if (_cursor.isNull(_cursorIndexOfTicketEndStopName)) {
                    _tmpTicket_end_stop_name = null;
                } else {
                    _tmpTicket_end_stop_name = _cursor.getString(_cursorIndexOfTicketEndStopName);
                }
                _item.setTicket_end_stop_name(_tmpTicket_end_stop_name);
                final int _tmpTicket_end_stop_idx;
                _tmpTicket_end_stop_idx = _cursor.getInt(_cursorIndexOfTicketEndStopIdx);
                _item.setTicket_end_stop_idx(_tmpTicket_end_stop_idx);
                final float _tmpAmount_payable_by_user;
                _tmpAmount_payable_by_user = _cursor.getFloat(_cursorIndexOfAmountPayableByUser);
                _item.setAmount_payable_by_user(_tmpAmount_payable_by_user);
                final boolean _tmpIs_ac;
                final int _tmp;
                // Any nonzero is_ac value becomes true, and only 0 becomes false.
                _tmp = _cursor.getInt(_cursorIndexOfIsAc);
                _tmpIs_ac = _tmp != 0;
                _item.setIs_ac(_tmpIs_ac);
                _result.add(_item);
            }
            // A new list each call; the class does not retain it.
            return _result;
        } finally {
            // Cleanup runs whether mapping finished or threw, closing the cursor before returning
            // the statement to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
