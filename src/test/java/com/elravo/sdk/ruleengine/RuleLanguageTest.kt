package com.elravo.sdk.ruleengine

import android.app.Application
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RuleLanguageTest {

    private fun eval(rule: String, data: String = "{}", serverData: String? = null): Any? {
        val compiled = RuleExpressionParser.parseRule(RuleModel().apply { scene = "test" }, JSONArray(rule))
        val reader = SlotConfigReader()
        reader.setDataObject(JSONObject(data))
        if (serverData != null) reader.setServerData(JSONObject(serverData))
        return compiled.evaluate(reader)
    }

    private fun assertThrows(rule: String) {
        try {
            eval(rule)
        } catch (e: RuntimeException) {
            return
        }
        fail("expected $rule to throw")
    }

    @Test
    fun floorPriceRuleReadsInputAndServerDataThroughUserFunctions() {
        val rule = """
            ["begin",
              ["def", "scale", ["p", "f"], ["*", "p", "f"]],
              ["var", "base", ["max", "${'$'}{adn_floor_price}", "${'$'}{app_floor_price}"]],
              ["cond",
                [["=", "${'$'}{user.level}", "`high`"], ["scale", "base", "#{factor.high}"]],
                [true, "base"]]]
        """
        val server = """{"factor": {"high": 1.5}}"""

        assertEquals(15.0, eval(rule, """{"adn_floor_price": 10, "app_floor_price": 7.5, "user": {"level": "high"}}""", server))
        assertEquals(10, eval(rule, """{"adn_floor_price": 10, "app_floor_price": 7.5, "user": {"level": "low"}}""", server))
    }

    @Test
    fun arithmeticKeepsIntegersUnlessADivisionIsInexact() {
        assertEquals(7, eval("""["+", 3, 4]"""))
        assertEquals(3.5, eval("""["/", 7, 2]"""))
        assertEquals(4, eval("""["/", 8, 2]"""))
        assertEquals(3, eval("""["//", 7, 2]"""))
        assertEquals(-4, eval("""["floordiv", -7, 2]"""))
        assertEquals(1, eval("""["mod", -7, 2]"""))
        assertThrows("""["/", 1, 0]""")
    }

    @Test
    fun builtinsEvaluateTheirArgumentsInTheCallersScope() {
        assertEquals(listOf(1, 5), eval("""["begin", ["var", "x", 5], ["list", 1, "x"]]"""))
        assertEquals(6, eval("""["sum", ["list", 1, 2, 3]]"""))
        assertEquals(true, eval("""["and", [">", 2, 1], ["list_contains", ["quote", ["a", "b"]], "`b`"]]"""))
        assertEquals("price is 12", eval("""["begin", ["var", "p", 12], ["f-string", "`price is {p}`"]]"""))
        assertEquals(listOf("a", "b|c"), eval("""["split", "`a||b|c`", "`||`"]"""))
        // A user function of the same name wins over the builtin.
        assertEquals(42, eval("""["begin", ["def", "max", ["a"], 42], ["max", 1]]"""))
    }

    @Test
    fun dictResultsAreHashMapsAsTheCallersRequire() {
        val result = eval("""["dict", "`click_type`", 2, "`scroll`", ["json_loads", "`{\"a\": [1, 2]}`"]]""")
        assertTrue(result is HashMap<*, *>)
        result as HashMap<*, *>
        assertEquals(2, result["click_type"])
        assertEquals(mapOf("a" to listOf(1, 2)), result["scroll"])
        assertEquals(true, eval("""["has_key", ["quote", {"k": 1}], "`k`"]"""))
        assertEquals(0, eval("""["get_key", ["quote", {"k": 1}], "`missing`", 0]"""))
    }

    @Test
    fun scopingAndControlFormsFollowTheLanguageRules() {
        // A var inside an if is gone afterwards; the name then evaluates to its own text.
        assertEquals("v", eval("""["begin", ["if", true, ["var", "v", 1]], "v"]"""))
        // An if without else gives null when the condition is false.
        assertNull(eval("""["if", false, 1]"""))
        // Recursion through def.
        assertEquals(120, eval("""["begin",
            ["def", "fact", ["n"], ["if", ["<=", "n", 1], 1, ["*", "n", ["fact", ["-", "n", 1]]]]],
            ["fact", 5]]"""))
        // Arguments read the caller's names, not the parameters bound before them.
        assertEquals(listOf(1, 7), eval("""["begin", ["def", "pair", ["a", "b"], ["list", "a", "b"]],
            ["def", "outer", ["a"], ["pair", 1, "a"]], ["outer", 7]]"""))
    }

    @Test
    fun malformedRulesFailLoudly() {
        assertThrows("""["if", 1, 2, 3]""")
        assertThrows("""["begin", ["def", "f", ["a"], "a"], ["f", 1, 2]]""")
        assertThrows("""["lambda", "x", 1]""")
        assertThrows("""["sqlite_query", "`select 1`"]""")
        try {
            RuleExpressionParser.parseRule(RuleModel(), null)
            fail("a missing rule array must be rejected")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
