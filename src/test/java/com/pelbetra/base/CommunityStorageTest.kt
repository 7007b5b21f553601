/*
 * Runs the community DAO against an in-memory Room database that allows main-thread queries, so
 * the test thread can read RxJava results with blockingGet and blockingFirst. One test walks
 * through insert, find, update and delete and checks that translations, routes, menu items, the
 * terms date and the subscription flag survive storage. The other checks that setCurrent leaves
 * only the latest community marked current. JUnit makes a new instance for each test, so each test
 * gets a fresh database, which is closed after it.
 */
package com.pelbetra.base

import androidx.room.EmptyResultSetException
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.pelbetra.base.dao.AppDatabase
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.MenuItem
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunityStorageTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private val dao = db.communityDao()

    @After
    fun close() = db.close()

    /**
     * Gives the fields the round trip checks known values, so a field that is dropped or changed
     * in storage makes an assertion fail.
     */
    private fun community(id: String, slug: String) = Community().apply {
        this.id = id
        name = "Community $id"
        this.slug = slug
        translations = mapOf("en" to mapOf("group" to "crew"))
        routes = mapOf("products_url" to "https://trailfriends.example/products")
        menuItems = listOf(MenuItem().apply { translationKey = "menu_blog"; external = true })
        // A fixed millisecond instant, compared exactly after reading back.
        termsUpdatedAt = DateTime(1_700_000_000_000L)
        setHasActiveBaseSubscription(true)
    }

    @Test
    fun everyDaoCallWorksAgainstTheDatabase() {
        // Insert returns a positive row id, and insertAll returns one id for each row, so 2 here.
        assertTrue(dao.insert(community("1", "one")) > 0)
        assertEquals(2, dao.insertAll(listOf(community("2", "two"), community("3", "three"))).size)

        val found = dao.findById("1").blockingGet()
        assertEquals("Community 1", found.name)
        assertEquals("crew", found.getTranslation("group", java.util.Locale.ENGLISH))
        assertEquals("https://trailfriends.example/products", found.getRoute("products_url"))
        assertEquals("menu_blog", found.menuItems.single().translationKey)
        assertEquals(1_700_000_000_000L, found.termsUpdatedAt.millis)
        assertTrue(found.hasActiveBaseSubscription())
        // A field that was never set reads back as null.
        assertNull(found.icon)
        // An unknown id comes back empty, so blockingGet gives null instead of throwing.
        assertNull(dao.findById("9").blockingGet())
        assertEquals("2", dao.findBySlug("two").blockingGet().id)

        found.name = "Renamed"
        // Update and delete return the number of rows changed.
        assertEquals(1, dao.update(found))
        assertEquals("Renamed", dao.findById("1").blockingGet().name)

        assertEquals(1, dao.delete(found))
        // Deleting the same id again changes 0 rows, and deleteAll counts only rows that exist, so
        // the unsaved "9" adds nothing to the 1.
        assertEquals(1, dao.delete("2"))
        assertEquals(0, dao.delete("2"))
        assertEquals(1, dao.deleteAll(listOf(community("3", "three"), community("9", "nine"))))
        assertNull(dao.findBySlug("three").blockingGet())
    }

    @Test
    fun setCurrentMovesTheCurrentFlag() {
        // With nothing current, the list query emits an empty list, while the single query fails
        // with Room's EmptyResultSetException.
        assertTrue(dao.getCurrentCommunityAsList().blockingFirst().isEmpty())
        try {
            dao.getCurrentCommunity().blockingGet()
            // This AssertionError is not caught by the handler below, so the test fails if no
            // exception is thrown.
            throw AssertionError("no current community expected")
        } catch (expected: EmptyResultSetException) {
        }

        dao.setCurrent(community("1", "one"))
        // The second call must clear the flag on the first community, as the checks below show.
        dao.setCurrent(community("2", "two"))

        assertEquals("2", dao.getCurrentCommunity().blockingGet().id)
        assertEquals(listOf("2"), dao.getCurrentCommunityAsList().blockingFirst().map { it.id })
        assertEquals(false, dao.findById("1").blockingGet().isCurrent)
    }
}
