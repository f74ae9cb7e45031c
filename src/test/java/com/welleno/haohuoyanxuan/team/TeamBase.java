package com.welleno.haohuoyanxuan.team;

import com.welleno.haohuoyanxuan.BackendTest;

/** A logged-in store owner with saved level names "L0".."L7". */
public abstract class TeamBase extends BackendTest {

    void owner(float levelId) {
        saveLevels("L", 8);
        login(8, levelId);
    }
}
