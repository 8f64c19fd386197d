/*
 * Contract whose create() returns an RxPagingSource of BonusAccountFeedItem values with Integer
 * keys.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import androidx.paging.rxjava2.RxPagingSource;

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem;

public interface CreateBonusItemsDataSourceUseCase {

    RxPagingSource<Integer, BonusAccountFeedItem> create();
}
